package com.lanvevo.core.net.im.model.chat.room.message.content;

import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.base.Optional;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import java.util.List;

/**
 * PrivateChatMessage.
 */
public class PrivateChatMessage extends ChatMessageProto {
    public String getClientMessageId() {
        return null;
    }

    public Optional<Object> getEmotionExtra() {
        return null;
    }

    public long getExpireTime() {
        return 0;
    }

    public Optional<Object> getGameInfo() {
        return null;
    }

    public Optional<Object> getMessageExtra() {
        return null;
    }

    public long getMessageId() {
        return 0;
    }

    public Optional<ReadReceipt> getReadReceipt() {
        return null;
    }

    public long getReaderId() {
        return 0;
    }

    public List<?> getReceivers() {
        return null;
    }

    public Optional<String> getRemark() {
        return null;
    }

    public ChatMemberRef getSender() {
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
