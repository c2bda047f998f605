/*
 * LibraryExample gets these in a "loaded" event's list, adds each view, renders it, reads
 * ext.NETWORK_ECPM from its extras, then clicks and recycles it.
 */
package com.talmetec.sdk.client.feedlist;

import android.view.View;

import com.talmetec.sdk.client.AdExtras;

/** One feed ad that a load delivers: the caller adds its view to the screen, then renders it. */
public interface AdView {
    View getView();

    void render();

    boolean recycle();

    AdExtras getAdExtras();

    String getDescription();

    String getExposeId();
}
