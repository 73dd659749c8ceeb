package com.lanvevo.facade.protocol.packet.socket.inbound.data.message;

import com.core.data.chat.type.ChatType;

/** The read state of a sound or video message changed (it was played). */
public class ReadPacket {
    private final ChatType chatType;
    private final String messageUuid;
    private final int readState;

    public ReadPacket(ChatType chatType, String messageUuid, int readState) {
        this.chatType = chatType;
        this.messageUuid = messageUuid;
        this.readState = readState;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getMessageUuid() {
        return messageUuid;
    }

    public int getReadState() {
        return readState;
    }
}
