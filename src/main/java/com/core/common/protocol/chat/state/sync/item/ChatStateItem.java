package com.core.common.protocol.chat.state.sync.item;

/**
 * The state of one chat as a sync gives it: the chat, its setting and its option, each a change
 * the chat's state applies.
 */
public class ChatStateItem {
    private final long chatId;
    private final Object setting;
    private final Object option;

    public ChatStateItem(long chatId, Object setting, Object option) {
        this.chatId = chatId;
        this.setting = setting;
        this.option = option;
    }

    public long getChatId() {
        return chatId;
    }

    public Object getOption() {
        return option;
    }

    public Object getSetting() {
        return setting;
    }
}
