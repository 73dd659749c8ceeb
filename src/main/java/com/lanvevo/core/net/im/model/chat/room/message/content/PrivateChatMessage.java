package com.lanvevo.core.net.im.model.chat.room.message.content;

import java.util.List;

/**
 * PrivateChatMessage.
 */
public class PrivateChatMessage {
    public String getClientMessageId() {
        return null;
    }

    public Object getEmotionExtra() {
        return null;
    }

    public long getExpireTime() {
        return 0;
    }

    public Object getGameInfo() {
        return null;
    }

    public Object getMessageExtra() {
        return null;
    }

    public long getMessageId() {
        return 0;
    }

    public Object getReadReceipt() {
        return null;
    }

    public long getReaderId() {
        return 0;
    }

    public List<?> getReceivers() {
        return null;
    }

    public Object getRemark() {
        return null;
    }

    public Object getSender() {
        return null;
    }

    public long getSequence() {
        return 0;
    }

    public long getTargetId() {
        return 0;
    }

    public long getTimestamp() {
        return 0;
    }

    public int getVersion() {
        return 0;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isRecalled() {
        return false;
    }
}
