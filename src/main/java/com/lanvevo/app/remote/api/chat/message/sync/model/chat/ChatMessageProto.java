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

    /**
     * The sender of a message as the message carries it: id ("msuid"), kind ("sdrtp"), nickname
     * ("unk"), signature ("msusig"), the remark shown for it ("rmk") and the region it reads.
     */
    public static class ChatMemberRef {
        private final long id;
        private final int userType;
        private final String nickname;
        private final String signature;
        private final String displayName;
        private final Object reading;

        public ChatMemberRef(long id, int userType, String nickname, String signature, String displayName,
                             Object reading) {
            this.id = id;
            this.userType = userType;
            this.nickname = nickname == null ? "" : nickname;
            this.signature = signature == null ? "" : signature;
            this.displayName = displayName == null ? "" : displayName;
            this.reading = reading;
        }

        public long getId() {
            return id;
        }

        public long getUserId() {
            return id;
        }

        public int getUserType() {
            return userType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return nickname;
        }

        public String getSignature() {
            return signature;
        }

        public boolean hasDisplayName() {
            return !displayName.isEmpty();
        }

        public String getDisplayName() {
            return displayName;
        }

        public Object getReading() {
            return reading;
        }
    }

    public static class MentionRef {
    }

}
