package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.collect.ImmutableList;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Mention;
import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import com.zenlavio.Reading;
import java.util.List;

/**
 * A chat message as the server sends it. The kinds of chat add what their messages carry.
 */
public class ChatMessageProto {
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

    public long getMessageId() {
        return 0;
    }

    public Optional<ReadReceipt> getReadReceipt() {
        return Optional.absent();
    }

    public ImmutableList<MentionInfo> getReceivers() {
        return ImmutableList.of();
    }

    /** The members a message mentions with "@" ("atuid", "atunks"), each under the name the text gave. */
    protected static ImmutableList<MentionInfo> receivers(List<Mention> mentions) {
        ImmutableList.Builder<MentionInfo> receivers = ImmutableList.builder();
        for (Mention mention : mentions) {
            receivers.add(new MentionInfo(mention.getUserId(), "@" + mention.getName(), mention.getName()));
        }
        return receivers.build();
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

    /** The content as the server sent it, undecoded. */
    public String getContent() {
        return "";
    }

    /** The content the decoders read: the message's "msg" as sent. */
    public String getContentJson() {
        return getContent();
    }

    /** The content's type: the message's "msgtp". */
    public int getContentType() {
        return getMessageType();
    }

    public String getGroupName() {
        return "";
    }

    public List<MemberInfo> getMembers() {
        return new java.util.ArrayList<>();
    }

    /** The unregistered names the message mentions, when it lists any. */
    public Optional<List<MentionRef>> getMentions() {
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

    /** The user a system message is about: the one who sent it. */
    public ChatMemberRef getTarget() {
        return getSender();
    }

    public long getTimestamp() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    /**
     * The sender as a message names them: id ("msuid"), account type ("sdrtp"), nickname ("unk"),
     * signature ("msusig"), the remark the user gave them ("rmk") and their country code.
     */
    public static class ChatMemberRef {
        private final long msuid;
        private final int sdrtp;
        private final String unk;
        private final String msusig;
        private final String rmk;
        private final Reading reading;

        public ChatMemberRef(long msuid, int sdrtp, String unk, String msusig, String rmk, Reading reading) {
            this.msuid = msuid;
            this.sdrtp = sdrtp;
            this.unk = unk == null ? "" : unk;
            this.msusig = msusig == null ? "" : msusig;
            this.rmk = rmk == null ? "" : rmk;
            this.reading = reading;
        }

        /** A message names no avatar; the sender's comes from the contacts. */
        public String getAvatar() {
            return "";
        }

        public int getContactType() {
            return sdrtp;
        }

        /** The remark when the user gave one, else the nickname. */
        public String getDisplayName() {
            return hasDisplayName() ? rmk : unk;
        }

        public long getId() {
            return msuid;
        }

        public String getName() {
            return unk;
        }

        public String getNickname() {
            return unk;
        }

        public String getRemark() {
            return rmk;
        }

        public String getSignature() {
            return msusig;
        }

        public Reading getType() {
            return reading;
        }

        public long getUserId() {
            return msuid;
        }

        /** The sender's account type ("sdrtp"), as Contact.ContactType.from reads it. */
        public int getUserType() {
            return sdrtp;
        }

        public boolean hasDisplayName() {
            return !rmk.isEmpty();
        }
    }

    /**
     * A name a message mentions that belongs to no registered user ("refern"): it has a name and
     * no user id (0).
     */
    public static class MentionRef {
        private final String refern;

        public MentionRef(String refern) {
            this.refern = refern == null ? "" : refern;
        }

        public String getName() {
            return refern;
        }

        public long getUserId() {
            return 0;
        }
    }
}
