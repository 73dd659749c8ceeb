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
        return Optional.absent();
    }

    public Optional<String> getFileName() {
        return Optional.absent();
    }

    public String getFlags() {
        return "";
    }

    public Optional<String> getLocalPath() {
        return Optional.absent();
    }

    public Optional<Long> getReadStatus() {
        return Optional.absent();
    }

    public Optional<Long> getReferenceId() {
        return Optional.absent();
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
