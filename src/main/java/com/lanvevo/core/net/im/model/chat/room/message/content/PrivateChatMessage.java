package com.lanvevo.core.net.im.model.chat.room.message.content;

import com.app.chat.message.model.content.GameInfo;
import com.core.sdk.model.contact.MentionInfo;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.MentionRef;
import com.platform.client.model.keyboard.ReplyKeyboard;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Mention;
import com.shared.chat.model.user.Sender;
import com.shared.chat.protocol.json.decode.message.reference.model.info.ReferenceProto;
import java.util.List;

/**
 * PrivateChatMessage.
 */
public class PrivateChatMessage extends ChatMessageProto {
    private ChatMemberRef sender;
    private long msmuid;
    private int msgtp;
    private String uuid;
    private long mscs;
    private long tmstp;
    private String alt;
    private int tp;
    private int ivttp;
    private String ntfctt;
    private String minver;
    private List<ReferenceProto.ReferenceInfo> reference = new java.util.ArrayList<>();
    private String refern;
    private Optional<List<MentionRef>> unregRefern = Optional.absent();
    private long vibet;
    private int sdt;
    private boolean dntcnt;
    private ImmutableList<Mention> atLinks = ImmutableList.of();
    private ImmutableList<Mention> refMentions = ImmutableList.of();
    private int refsdt;
    private String msmusig;
    private String pruuid;
    private String refuuid;
    private String msg;
    private ReplyKeyboard replyKeyboard;
    private EmotionExtra viaBot;
    private GameInfo viaShare;

    public PrivateChatMessage(ChatMemberRef sender, long msmuid, int msgtp, String msg, String uuid, long mscs, long tmstp, String alt, int tp, int ivttp, String ntfctt, String minver, List<ReferenceProto.ReferenceInfo> reference, String refern, Optional<List<MentionRef>> unregRefern, long vibet, int sdt, boolean dntcnt, ImmutableList<Mention> atLinks, ImmutableList<Mention> refMentions, int refsdt, Sender originalSender, String rpkbds, ReplyKeyboard replyKeyboard, EmotionExtra viaBot, String msmusig, String pruuid, GameInfo viaShare, String refuuid) {
        this.sender = sender;
        this.msmuid = msmuid;
        this.msgtp = msgtp;
        this.uuid = uuid;
        this.mscs = mscs;
        this.tmstp = tmstp;
        this.alt = alt;
        this.tp = tp;
        this.ivttp = ivttp;
        this.ntfctt = ntfctt;
        this.minver = minver;
        this.reference = reference;
        this.refern = refern;
        this.unregRefern = unregRefern;
        this.vibet = vibet;
        this.sdt = sdt;
        this.dntcnt = dntcnt;
        this.atLinks = atLinks;
        this.refMentions = refMentions;
        this.refsdt = refsdt;
        this.msmusig = msmusig;
        this.pruuid = pruuid;
        this.refuuid = refuuid;
        this.msg = msg;
        this.replyKeyboard = replyKeyboard;
        this.viaBot = viaBot;
        this.viaShare = viaShare;
    }

    /** The reply keyboard a bot sent with the message ("rpkbds"). */
    public Optional<ReplyKeyboard> getReplyKeyboard() {
        return Optional.fromNullable(replyKeyboard);
    }

    @Override
    public String getClientMessageId() {
        return uuid;
    }

    /** The content as the server sent it ("msg"), undecoded. */
    @Override
    public String getContent() {
        return msg;
    }

    @Override
    public int getMessageType() {
        return msgtp;
    }

    @Override
    public int getType() {
        return tp;
    }

    /** The kind within the content type ("tp"), which the vibration and system mappers read. */
    @Override
    public int getSubType() {
        return tp;
    }

    /** A call notice's kind (the same "tp"), which the call mapper reads. */
    @Override
    public int getCallType() {
        return tp;
    }

    @Override
    public int getSelfDestructTime() {
        return sdt;
    }

    @Override
    public Optional<List<MentionRef>> getMentions() {
        return unregRefern;
    }

    public Optional<EmotionExtra> getEmotionExtra() {
        return Optional.fromNullable(viaBot);
    }

    /** The self-destruct time the message was sent with ("sdt"). */
    @Override
    public long getExpireTime() {
        return sdt;
    }

    public Optional<Object> getGameInfo() {
        return Optional.<Object>fromNullable(viaShare);
    }

    public Optional<Object> getMessageExtra() {
        return Optional.absent();
    }

    /** The message's place in the chat ("mscs"), which is its id on the server. */
    @Override
    public long getMessageId() {
        return mscs;
    }

    public Optional<ReadReceipt> getReadReceipt() {
        return Optional.absent();
    }

    public long getReaderId() {
        return 0;
    }

    /** The users the message mentions with "@" ("atuid", "atunks"), each under the name the text gave. */
    public ImmutableList<MentionInfo> getReceivers() {
        return receivers(atLinks);
    }

    /** The text shown to clients too old for the content ("alt"). */
    public Optional<String> getRemark() {
        return alt == null || alt.isEmpty() ? Optional.<String>absent() : Optional.of(alt);
    }

    public ChatMemberRef getSender() {
        return sender;
    }

    @Override
    public long getSequence() {
        return mscs;
    }

    /** The user the message was sent to ("mstuid"). */
    public long getTargetId() {
        return msmuid;
    }

    @Override
    public long getTimestamp() {
        return tmstp;
    }

    /** The lowest client version the content needs ("minver"); 0 when it names none. */
    @Override
    public int getVersion() {
        try {
            return minver == null || minver.isEmpty() ? 0 : Integer.parseInt(minver.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isRecalled() {
        return false;
    }
}
