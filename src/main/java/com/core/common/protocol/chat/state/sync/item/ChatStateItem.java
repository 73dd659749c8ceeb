package com.core.common.protocol.chat.state.sync.item;

/**
 * ChatStateItem.
 */
public class ChatStateItem {
    public long getChatId() {
        return 0;
    }

    public Object getOption() {
        return null;
    }

    public Object getSetting() {
        return null;
    }
}
