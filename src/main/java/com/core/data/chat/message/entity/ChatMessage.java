package com.core.data.chat.message.entity;

import com.google.common.base.Optional;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public Object getFile() {
        return null;
    }

    public String getMessageId() {
        return "";
    }

    public Optional<Object> getOriginalFile() {
        return Optional.absent();
    }

    public String getPath() {
        return "";
    }

    public Object getSender() {
        return null;
    }

    public long getSize() {
        return 0;
    }

    public Optional<Object> getStickerSize() {
        return Optional.absent();
    }

    public long getTimestamp() {
        return 0;
    }

    public Object getType() {
        return null;
    }
}
