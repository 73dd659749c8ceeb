package com.lanvevo.facade.model;

import com.kit.core.model.message.info.MessageInfo;
import java.util.List;

/**
 * A page of one chat's stored messages, oldest first, as a chat screen loads it.
 */
public class MessageListResult {
    private final List<MessageInfo> messages;

    public MessageListResult(List<MessageInfo> messages) {
        this.messages = messages;
    }

    public List<MessageInfo> getMessages() {
        return messages;
    }
}
