package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.ReferMessage;

/**
 * ReferEvent.
 */
public class ReferEvent extends ReferMessage {
    private ChatType chatType;
    private long referid;
    private long msrid;

    public ReferEvent(ChatType chatType, long referid, long msrid) {
        this.chatType = chatType;
        this.referid = referid;
        this.msrid = msrid;
    }
}
