package com.lanvevo.chat.model.message;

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

    public Object getId() {
        return null;
    }

    public Object getPayload() {
        return null;
    }

    public long getSeq() {
        return 0;
    }
}
