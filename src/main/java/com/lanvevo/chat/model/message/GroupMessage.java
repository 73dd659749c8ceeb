package com.lanvevo.chat.model.message;

import com.app.chat.message.model.content.types.MessageContent;
import com.google.common.base.Optional;
import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatStartMessage;

/**
 * GroupMessage.
 */
public class GroupMessage extends AvChatStartMessage {
    public Optional getAnnouncement() {
        return Optional.absent();
    }

    public long getChatId() {
        return 0;
    }

    public MessageContent getContent() {
        return null;
    }

    public Object getDirection() {
        return null;
    }

    public Object getId() {
        return null;
    }

    public Object getPayload() {
        return null;
    }

    public long getSenderId() {
        return 0;
    }

    public long getSeq() {
        return 0;
    }

    public Object getStatus() {
        return null;
    }

    public Object getTimestamp() {
        return null;
    }
}
