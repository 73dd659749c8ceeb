package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.GameInfo;
import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.collect.ImmutableList;
import com.sdk.api.message.model.info.MessageConstants;
import com.shared.chat.model.extra.EmotionExtra;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import com.zenlavio.Reading;
import java.util.List;

/**
 * A chat message as the server sends it. The kinds of chat add what their messages carry.
 */
public class ChatMessageProto extends MessageConstants {
    public String getClientMessageId() {
        return "";
    }

    public Optional<EmotionExtra> getEmotionExtra() {
        return Optional.absent();
    }

    public long getExpireTime() {
        return 0;
    }

    public Optional<Object> getGameInfo() {
        return Optional.absent();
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
        return Optional.absent();
    }

    public String getMessageId() {
        return "";
    }

    public Optional<ReadReceipt> getReadReceipt() {
        return Optional.absent();
    }

    public ImmutableList<MentionInfo> getReceivers() {
        return ImmutableList.of();
    }

    public Optional<String> getSenderAlias() {
        return Optional.absent();
    }

    public Object getSenderRole() {
        return null;
    }

    public long getSequence() {
        return 0;
    }

    public int getVersion() {
        return 0;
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
        return "";
    }

    public int getContentType() {
        return 0;
    }

    public String getGroupName() {
        return "";
    }

    public List<MemberInfo> getMembers() {
        return new java.util.ArrayList<>();
    }

    public Optional<Object> getMentions() {
        return Optional.absent();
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
 * ChatMemberRef.
 */
    public static class ChatMemberRef {
        private long msuid;
        private int sdrtp;
        private String unk;
        private String msusig;
        private String rmk;
        private Reading reading;

        public ChatMemberRef(long msuid, int sdrtp, String unk, String msusig, String rmk, Reading reading) {
            this.msuid = msuid;
            this.sdrtp = sdrtp;
            this.unk = unk;
            this.msusig = msusig;
            this.rmk = rmk;
            this.reading = reading;
        }

        public Object getAvatar() {
            return null;
        }

        public Object getContactType() {
            return null;
        }

        public String getDisplayName() {
            return "";
        }

        public long getId() {
            return msuid;
        }

        public String getName() {
            return "";
        }

        public String getNickname() {
            return "";
        }

        public Object getRemark() {
            return null;
        }

        public String getSignature() {
            return "";
        }

        public Object getType() {
            return null;
        }

        public long getUserId() {
            return 0;
        }

        /** The sender's account type ("sdrtp"), as Contact.ContactType.from reads it. */
        public int getUserType() {
            return sdrtp;
        }

        public boolean hasDisplayName() {
            return false;
        }
    }

    /**
 * MentionRef.
 */
    public static class MentionRef {
        private String refern;

        public MentionRef(String refern) {
            this.refern = refern;
        }

        public String getName() {
            return "";
        }

        public long getUserId() {
            return 0;
        }
    }
}
