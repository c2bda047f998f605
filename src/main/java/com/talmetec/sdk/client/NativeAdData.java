/*
 * Contract for one native ad: the caller reads its texts, images and extras, loads it with an
 * AdLoadListener, then binds views of its own, either through bindAdData with BindParameters and
 * an AdDataListener or through a bindView overload with a NativeAdListener. The bindView overloads
 * differ only in adding a close button and then an extra object.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.data.AdDataListener;
import com.talmetec.sdk.client.data.BindParameters;

import java.util.List;

/** One native ad's data, which the caller binds into views of its own. */
public interface NativeAdData {
    void attach(Activity activity);

    /**
     * Returns Object; LibraryExample casts the result to View before adding it to its screen.
     */
    Object bindAdData(BindParameters parameters, AdDataListener listener);

    View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams,
                  List<View> clickableViews, NativeAdListener listener);

    View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams,
                  List<View> clickableViews, View closeBtn, NativeAdListener listener);

    View bindView(View view, ViewGroup.LayoutParams layoutParams, FrameLayout.LayoutParams logoParams,
                  List<View> clickableViews, View closeBtn, Object extra, NativeAdListener listener);

    AdExtras getAdExtras();

    int getAdPatternType();

    int getDataSource();

    String getDesc();

    String getIconUrl();

    List<String> getImageList();

    String getImageUrl();

    String getTitle();

    boolean isLoaded();

    boolean isAppAd();

    boolean load(AdLoadListener listener);

    void resume();

    boolean recycle();
}
