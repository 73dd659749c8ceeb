package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.core.data.chat.type.ChatType;

/**
 * CountEvent.
 */
public class CountEvent {
    private long msuid;
    private long referid;
    private ChatType chatType;
    private String msuuid;
    private int cnt;

    public CountEvent(long msuid, long referid, ChatType chatType, String msuuid, int cnt) {
        this.msuid = msuid;
        this.referid = referid;
        this.chatType = chatType;
        this.msuuid = msuuid;
        this.cnt = cnt;
    }
}
