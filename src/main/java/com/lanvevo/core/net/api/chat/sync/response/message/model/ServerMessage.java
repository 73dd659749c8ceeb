package com.lanvevo.core.net.api.chat.sync.response.message.model;

import com.google.common.base.Optional;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.sdk.im.model.receipt.ReadInfo;
import com.shared.chat.model.extra.EmotionExtra;

/**
 * ServerMessage.
 */
public class ServerMessage extends ChatMessageProto {
    public Optional<Object> getChatExtra() {
        return Optional.absent();
    }

    public long getChatKey() {
        return 0;
    }

    public String getClientMessageId() {
        return "";
    }

    public String getContentJson() {
        return "";
    }

    public int getContentType() {
        return 0;
    }

    public Optional<EmotionExtra> getEmotionExtra() {
        return Optional.absent();
    }

    public Optional<Object> getExtraJson() {
        return Optional.absent();
    }

    public Optional<Object> getGameInfo() {
        return Optional.absent();
    }

    public Object getLocalId() {
        return null;
    }

    public long getMessageId() {
        return 0;
    }

    public long getPeerId() {
        return 0;
    }

    public Object getReadCount() {
        return null;
    }

    public Optional<ReadInfo> getReadInfo() {
        return Optional.absent();
    }

    public long getSendTime() {
        return 0;
    }

    public ChatMemberRef getSender() {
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
