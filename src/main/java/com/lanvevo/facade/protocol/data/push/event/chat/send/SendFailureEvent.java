package com.lanvevo.facade.protocol.data.push.event.chat.send;

import com.chat.app.net.protocol.message.code.result.SendResult.ResultCode;

/**
 * The server refused a sent message: its uuid, the result code, and how long to wait before
 * sending again when it came too often.
 */
public class SendFailureEvent {
    private final String uuid;
    private final ResultCode resultCode;
    private final long waitTime;

    public SendFailureEvent(String uuid, ResultCode resultCode, long waitTime) {
        this.uuid = uuid;
        this.resultCode = resultCode;
        this.waitTime = waitTime;
    }

    public ResultCode getResultCode() {
        return resultCode;
    }

    public String getUuid() {
        return uuid;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
