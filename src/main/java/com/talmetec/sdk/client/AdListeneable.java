/*
 * EventScheduler.dispatch calls onEvent outside its lock, on whatever thread dispatched.
 */
package com.talmetec.sdk.client;

import com.talmetec.sdk.common.runtime.event.Event;

/**
 * The listener that a caller hands to a load. It receives the events of that load whose actions
 * the load's handler listens to.
 */
public interface AdListeneable {
    void onEvent(Event event);
}
