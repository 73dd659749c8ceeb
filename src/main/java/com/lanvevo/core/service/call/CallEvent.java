package com.lanvevo.core.service.call;

/**
 * A change in a call, as the call managers post it on the app's event bus: which chat it is in,
 * which call, who set it going, what happened and when (the time or sequence point the push
 * gave), with the push itself in its own terms.
 */
public final class CallEvent {
    public enum Phase {
        REQUESTED, RESUME_REQUESTED, INITIALIZED, STARTED, ENDED
    }

    private final boolean group;
    private final long targetId;
    private final long callId;
    private final long initiatorId;
    private final Phase phase;
    private final long time;
    private final Object[] details;

    CallEvent(boolean group, long targetId, long callId, long initiatorId, Phase phase, long time,
              Object... details) {
        this.group = group;
        this.targetId = targetId;
        this.callId = callId;
        this.initiatorId = initiatorId;
        this.phase = phase;
        this.time = time;
        this.details = details;
    }

    public boolean isGroup() {
        return group;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getCallId() {
        return callId;
    }

    public long getInitiatorId() {
        return initiatorId;
    }

    public Phase getPhase() {
        return phase;
    }

    public long getTime() {
        return time;
    }

    public Object[] getDetails() {
        return details.clone();
    }
}
