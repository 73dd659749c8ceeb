package com.foundation.app.event.status;

/**
 * A status change posted on the event bus: what happened (the type) with an optional payload,
 * for example the id of a message to send again for CHECK_SEND. A transfer status event carries
 * the transfer id and its status instead.
 */
public class StatusEvent {

    public enum EventType {
        UNKNOWN,
        UNREAD,
        CHECK_SEND,
        RESET_GESTURE,
        GROUP_MEMBER_LOAD_FINISH
    }

    public enum Status {
        UNKNOWN,
        STATUS_TIME_OUT
    }

    private final EventType type;
    private final Object data;
    private final Status status;
    private final String transferId;

    public StatusEvent(EventType type, Object data) {
        this.type = type == null ? EventType.UNKNOWN : type;
        this.data = data;
        this.status = Status.UNKNOWN;
        this.transferId = "";
    }

    public StatusEvent(Status status, String transferId) {
        this.type = EventType.UNKNOWN;
        this.data = null;
        this.status = status == null ? Status.UNKNOWN : status;
        this.transferId = transferId == null ? "" : transferId;
    }

    public EventType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Status getStatus() {
        return status;
    }

    public String getTransferId() {
        return transferId;
    }
}
