package com.im.sdk.domain.message.content;

import com.google.common.base.Optional;
import com.im.sdk.domain.status.ReadStatus;

/**
 * ChatMessage.
 */
public class ChatMessage {
    public Object getChatId() {
        return null;
    }

    public Object getContent() {
        return null;
    }

    public Object getDuration() {
        return null;
    }

    public Object getFileName() {
        return null;
    }

    public Object getFlags() {
        return null;
    }

    public Object getLocalPath() {
        return null;
    }

    public Object getMessageId() {
        return null;
    }

    public Optional<ReadStatus> getReadStatus() {
        return null;
    }

    public Object getReferenceId() {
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
