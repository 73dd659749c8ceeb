package com.lanvevo.core.transport.protocol.message.model.inbound.chat;

import com.lanvevo.app.transport.core.message.common.MessageSend.Result;

/**
 * A chat update pushed by the server: what changed, in which room, and whether the gesture lock is
 * to be reset.
 */
public abstract class ChatUpdate {
    public abstract Result getType();

    public abstract long getRoomId();

    public abstract boolean shouldResetGesture();
}
