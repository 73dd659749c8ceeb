/*
 * Immutable record of an action: a timestamp, a ChatType and a duration. The timestamp comes first
 * and the duration last, and both are long, so reversing them compiles.
 */
package com.chat.client.data.remote.sync.conversation;

import com.core.data.chat.type.ChatType;

public final class TimedAction {
    private final long timestamp;
    private final long duration;
    private final ChatType actionType;

    public TimedAction(final long timestamp, final ChatType actionType, final long duration) {
        this.timestamp = timestamp;
        this.actionType = actionType;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public ChatType getActionType() {
        return actionType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
