package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.MessageReceipt;

/**
 * A read receipt (MRCF) as the server relays it: the reader ("msuid"), the kind of chat, and the
 * message read up to (its uuid and seq).
 */
public class CountEvent extends MessageReceipt {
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

    public long getReaderId() {
        return msuid;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getUuid() {
        return msuuid;
    }
}
