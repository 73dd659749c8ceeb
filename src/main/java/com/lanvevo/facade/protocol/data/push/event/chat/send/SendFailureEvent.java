package com.lanvevo.facade.protocol.data.push.event.chat.send;

/**
 * SendFailureEvent.
 */
public class SendFailureEvent {
    public Object getResultCode() {
        return null;
    }

    public String getUuid() {
        return "";
    }

    public long getWaitTime() {
        return 0;
    }
}
