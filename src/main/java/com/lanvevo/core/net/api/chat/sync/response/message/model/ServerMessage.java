package com.lanvevo.core.net.api.chat.sync.response.message.model;

/**
 * ServerMessage.
 */
public class ServerMessage {
    public Object getChatExtra() {
        return null;
    }

    public Object getChatKey() {
        return null;
    }

    public Object getClientMessageId() {
        return null;
    }

    public String getContentJson() {
        return null;
    }

    public int getContentType() {
        return 0;
    }

    public Object getEmotionExtra() {
        return null;
    }

    public Object getExtraJson() {
        return null;
    }

    public Object getGameInfo() {
        return null;
    }

    public Object getLocalId() {
        return null;
    }

    public Object getMessageId() {
        return null;
    }

    public long getPeerId() {
        return 0;
    }

    public Object getReadCount() {
        return null;
    }

    public Object getReadInfo() {
        return null;
    }

    public Object getSendTime() {
        return null;
    }

    public Object getSender() {
        return null;
    }

    public long getSessionId() {
        return 0;
    }

    public Object getSyncVersion() {
        return null;
    }

    public Object getTag() {
        return null;
    }

    public Object getUpdateTime() {
        return null;
    }
}
