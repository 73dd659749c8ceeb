package com.lanvevo.app.transport.core.message.model.incoming.chat;

import com.core.data.chat.type.ChatType;
import com.lanvevo.core.net.api.im.model.chat.payload.ReadStatusList;
import java.util.Map;

/**
 * ReadReceiptEvent.
 */
public class ReadReceiptEvent extends ReadStatusList {
    private ChatType chatType;
    private long msrid;
    private Map<Long,Long> rdmids = new java.util.HashMap<>();

    public ReadReceiptEvent(ChatType chatType, long msrid, Map<Long,Long> rdmids) {
        this.chatType = chatType;
        this.msrid = msrid;
        this.rdmids = rdmids;
    }
}
