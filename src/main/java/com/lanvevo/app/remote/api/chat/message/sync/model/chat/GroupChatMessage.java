package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

/**
 * GroupChatMessage.
 */
public class GroupChatMessage {
    public long getChatId() {
        return 0;
    }

    public Object getClientMessageId() {
        return null;
    }

    public Object getContent() {
        return null;
    }

    public Object getEmotionExtra() {
        return null;
    }

    public Object getExpireTime() {
        return null;
    }

    public Object getGameInfo() {
        return null;
    }

    public long getGroupId() {
        return 0;
    }

    public int getMemberCount() {
        return 0;
    }

    public int getMemberCountCeiling() {
        return 0;
    }

    public Object getMessageExtra() {
        return null;
    }

    public Object getMessageId() {
        return null;
    }

    public Object getReadReceipt() {
        return null;
    }

    public Object getReceivers() {
        return null;
    }

    public Object getSender() {
        return null;
    }

    public Object getSenderAlias() {
        return null;
    }

    public String getSenderName() {
        return null;
    }

    public Object getSenderRole() {
        return null;
    }

    public Object getSequence() {
        return null;
    }

    public long getTimestamp() {
        return 0;
    }

    public String getUuid() {
        return null;
    }

    public Object getVersion() {
        return null;
    }

    public boolean isAtAll() {
        return false;
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isRecalled() {
        return false;
    }
}
