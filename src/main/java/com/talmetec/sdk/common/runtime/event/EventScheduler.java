/*
 * Keeps, per AdResponse, the listener and action set that BaseAdHandler.handle registers, and
 * dispatch looks both up by the event's response. The WeakHashMap keys match by identity, since
 * AdResponse keeps Object's equals and hashCode.
 */
package com.talmetec.sdk.common.runtime.event;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.service.ad.entity.AdResponse;

import java.util.Map;
import java.util.WeakHashMap;

/** Hands each event to the listener of the load whose response it carries. */
public final class EventScheduler {
    private static final Map<AdResponse, AdListeneable> listeners = new WeakHashMap<AdResponse, AdListeneable>();
    private static final Map<AdResponse, EventActions> actions = new WeakHashMap<AdResponse, EventActions>();

    private EventScheduler() {
    }

    /** The load of this response tells the listener of the events whose actions are given. */
    public static synchronized void register(AdResponse response, EventActions loadActions, AdListeneable listener) {
        // Registering the same response again replaces both its listener and its actions.
        listeners.put(response, listener);
        actions.put(response, loadActions);
    }

    public static void dispatch(Event event) {
        AdListeneable listener;
        synchronized (EventScheduler.class) {
            EventActions loadActions = actions.get(event.getAdResponse());
            // A response never registered, or an action outside its set, yields no listener;
            // "loaded" reaches a listener only when its set includes FEED_LIST.
            listener = loadActions != null && loadActions.contains(event.getAction()) ? listeners.get(event.getAdResponse()) : null;
        }
        if (listener == null) {
            Logger.d("EventScheduler", "no listener for " + event.getAction());
            return;
        }
        // Called after the lock is released, so a listener can register or dispatch again without
        // holding it.
        listener.onEvent(event);
    }
}
