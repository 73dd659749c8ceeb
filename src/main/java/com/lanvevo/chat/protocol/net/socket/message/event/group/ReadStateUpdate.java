package com.lanvevo.chat.protocol.net.socket.message.event.group;

/**
 * ReadStateUpdate.
 */
public class ReadStateUpdate {
    public long getChatId() {
        return 0;
    }

    public String getValue() {
        return "";
    }
}
