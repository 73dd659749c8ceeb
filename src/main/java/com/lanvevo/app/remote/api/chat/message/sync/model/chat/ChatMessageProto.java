package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.core.data.chat.type.ChatType;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import java.util.List;

/**
 * ChatMessageProto.
 */
public class ChatMessageProto {
    public int getCallType() {
        return 0;
    }

    public long getChatId() {
        return 0;
    }

    public ChatType getChatType() {
        return null;
    }

    public String getContent() {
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

    public Object getMentions() {
        return null;
    }

    public int getMessageType() {
        return 0;
    }

    public int getSelfDestructMode() {
        return 0;
    }

    public Object getSelfDestructTime() {
        return null;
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
