package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.shared.chat.model.extra.EmotionExtra;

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

    public MessageContent getContent() {
        return null;
    }

    public Optional<EmotionExtra> getEmotionExtra() {
        return null;
    }

    public Object getExpireTime() {
        return null;
    }

    public Optional<Object> getGameInfo() {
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

    public Optional<Object> getMessageExtra() {
        return null;
    }

    public Object getMessageId() {
        return null;
    }

    public Optional<ReadReceipt> getReadReceipt() {
        return null;
    }

    public ImmutableList<MentionInfo> getReceivers() {
        return null;
    }

    public ChatMemberRef getSender() {
        return null;
    }

    public Optional<String> getSenderAlias() {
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
