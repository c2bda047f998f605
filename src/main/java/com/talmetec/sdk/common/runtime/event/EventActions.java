/*
 * An ordered set of action names with no duplicates: the LinkedHashSet keeps first-insertion order
 * and ignores repeats.
 */
package com.talmetec.sdk.common.runtime.event;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** A set of event actions that a handler's listener is told of. */
public class EventActions {
    private final Set<String> actions = new LinkedHashSet<String>();

    public EventActions(String... actions) {
        Collections.addAll(this.actions, actions);
    }

    public EventActions copy() {
        return new EventActions(actions.toArray(new String[0]));
    }

    /**
     * Mutates and returns this rather than a new set: BASE.copy().add(FEED_LIST) gives error,
     * click, exposure, loaded and leaves BASE unchanged.
     */
    public EventActions add(EventActions other) {
        actions.addAll(other.actions);
        return this;
    }

    public boolean contains(String action) {
        return actions.contains(action);
    }
}
