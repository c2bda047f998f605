/*
 * Both constants are shared and mutable, since EventActions.add changes its receiver; adding to
 * BASE itself would widen it for every later user.
 */
package com.talmetec.sdk.service;

import com.talmetec.sdk.common.runtime.event.EventActions;

/** The event actions that handlers listen to; copy one before adding to it. */
public final class AdActions {
    public static final EventActions BASE = new EventActions("error", "click", "exposure");
    public static final EventActions FEED_LIST = new EventActions("loaded");

    private AdActions() {
    }
}
