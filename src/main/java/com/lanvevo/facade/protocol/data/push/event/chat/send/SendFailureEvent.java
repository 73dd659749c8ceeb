package com.lanvevo.facade.protocol.data.push.event.chat.send;

/**
 * The server refused a sent message: its uuid, the result code, and how long to wait before
 * sending again when it came too often.
 */
public class SendFailureEvent {
    private final String uuid;
    private final Object resultCode;
    private final long waitTime;

    public SendFailureEvent(String uuid, Object resultCode, long waitTime) {
        this.uuid = uuid;
        this.resultCode = resultCode;
        this.waitTime = waitTime;
    }

    public Object getResultCode() {
        return resultCode;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
