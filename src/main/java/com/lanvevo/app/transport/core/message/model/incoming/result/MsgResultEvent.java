package com.lanvevo.app.transport.core.message.model.incoming.result;

import com.lanvevo.app.transport.core.message.common.MessageSend.Result;
import com.lanvevo.core.transport.protocol.message.model.inbound.chat.ChatUpdate;

/**
 * The chat update read by MsgResultParser.
 */
public class MsgResultEvent extends ChatUpdate {
    private Result sendResult;
    private long msrid;
    private boolean rsGesture;

    public MsgResultEvent(Result sendResult, long msrid, boolean rsGesture) {
        this.sendResult = sendResult;
        this.msrid = msrid;
        this.rsGesture = rsGesture;
    }

    @Override
    public Result getType() {
        return sendResult;
    }

    @Override
    public long getRoomId() {
        return msrid;
    }

    @Override
    public boolean shouldResetGesture() {
        return rsGesture;
    }
}
