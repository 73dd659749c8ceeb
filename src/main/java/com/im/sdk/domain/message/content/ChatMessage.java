package com.im.sdk.domain.message.content;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.lanvevo.chat.message.BaseMessage;

/**
 * ChatMessage.
 */
public class ChatMessage extends BaseMessage {
    public Object getChatId() {
        return null;
    }

    public MessageContent getContent() {
        return null;
    }

    public Optional<Integer> getDuration() {
        return null;
    }

    public Optional<String> getFileName() {
        return null;
    }

    public String getFlags() {
        return null;
    }

    public Optional<String> getLocalPath() {
        return null;
    }

    public Optional<Long> getReadStatus() {
        return null;
    }

    public Optional<Long> getReferenceId() {
        return null;
    }

    public Object getSender() {
        return null;
    }

    public Object getSentAt() {
        return null;
    }

    public Object getState() {
        return null;
    }

    public Object getType() {
        return null;
    }
}
