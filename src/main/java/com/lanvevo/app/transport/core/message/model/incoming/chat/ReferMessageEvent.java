package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.core.data.chat.type.ChatType;

/**
 * ReferMessageEvent.
 */
public class ReferMessageEvent {
    private ChatType chatType;
    private long referid;
    private long msrid;

    public ReferMessageEvent(ChatType chatType, long referid, long msrid) {
        this.chatType = chatType;
        this.referid = referid;
        this.msrid = msrid;
    }
}
