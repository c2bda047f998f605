/*
 * Final action, response and argument plus a mutable extras map; EventScheduler routes each event
 * by its action and response.
 */
package com.talmetec.sdk.common.runtime.event;

import com.talmetec.sdk.service.ad.entity.AdResponse;

import java.util.HashMap;
import java.util.Map;

/** One thing that happened to a load: its action, the load's response, an argument and extras. */
public class Event {
    private final String action;
    private final AdResponse adResponse;
    private final Object arg;
    private final Map<String, Object> extras = new HashMap<String, Object>();

    private Event(String action, AdResponse adResponse, Object arg) {
        this.action = action;
        this.adResponse = adResponse;
        this.arg = arg;
    }

    /**
     * Always builds a new Event; nothing is pooled or reused.
     */
    public static Event obtain(String action, AdResponse adResponse, Object arg) {
        return new Event(action, adResponse, arg);
    }

    /**
     * Adds or overwrites one extra and returns this, so calls chain:
     * obtain(...).append("expose_id", id).
     */
    public Event append(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public String getAction() {
        return action;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public Object getArg() {
        return arg;
    }

    /**
     * Null when the key was never appended.
     */
    public Object get(String key) {
        return extras.get(key);
    }
}
