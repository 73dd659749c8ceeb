package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import java.util.List;

/**
 * ChatMessageProto.
 */
public class ChatMessageProto extends GroupChatMessage {
    public int getCallType() {
        return 0;
    }

    public long getChatId() {
        return 0;
    }

    public ChatType getChatType() {
        return null;
    }

    public MessageContent getContent() {
        return null;
    }

    public String getContentJson() {
        return null;
    }

    public int getContentType() {
        return 0;
    }

    public String getGroupName() {
        return null;
    }

    public List<MemberInfo> getMembers() {
        return null;
    }

    public Optional<Object> getMentions() {
        return null;
    }

    public int getMessageType() {
        return 0;
    }

    public int getSelfDestructMode() {
        return 0;
    }

    public int getSelfDestructTime() {
        return 0;
    }

    public ChatMemberRef getSender() {
        return null;
    }

    public int getShareType() {
        return 0;
    }

    public int getSubType() {
        return 0;
    }

    public Object getTarget() {
        return null;
    }

    public long getTimestamp() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public static class ChatMemberRef {
    }

    public static class MentionRef {
    }

}
