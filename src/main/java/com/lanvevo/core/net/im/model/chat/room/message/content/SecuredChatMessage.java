package com.lanvevo.core.net.im.model.chat.room.message.content;

import com.app.chat.message.model.content.GameInfo;
import com.google.common.base.Optional;
import com.lanvevo.core.net.api.chat.sync.response.message.model.ServerMessage;
import com.lanvevo.facade.account.AccountManager2;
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
 * A secured chat message as the message parser reads it: the sender, the target user (mstuid), the
 * secured session (msrid), the type, the decrypted content and the raw ciphertext, the uuid, the
 * seq (mscs), the time and what the message refers to, mentions and carries (bot, game).
 */
public class SecuredChatMessage extends ServerMessage {
    private ChatMemberRef sender;
    private long msmuid;
    private long msrid;
    private int msgtp;
    private String enctContent;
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
    private String enct;
    private String msmusig;
    private String pruuid;
    private String refuuid;
    private EmotionExtra viaBot;
    private GameInfo viaShare;

    public SecuredChatMessage(ChatMemberRef sender, long msmuid, long msrid, int msgtp, String enctContent, String uuid, long mscs, long tmstp, String alt, int tp, int ivttp, String ntfctt, String minver, List<ReferenceProto.ReferenceInfo> reference, String refern, Optional<List<MentionRef>> unregRefern, long vibet, int sdt, boolean dntcnt, ImmutableList<Mention> atLinks, ImmutableList<Mention> refMentions, int refsdt, Sender originalSender, String enct, String rpkbds, ReplyKeyboard replyKeyboard, EmotionExtra viaBot, String msmusig, String pruuid, GameInfo viaShare, String refuuid) {
        this.sender = sender;
        this.msmuid = msmuid;
        this.msrid = msrid;
        this.msgtp = msgtp;
        this.enctContent = enctContent;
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
        this.enct = enct;
        this.msmusig = msmusig;
        this.pruuid = pruuid;
        this.refuuid = refuuid;
        this.viaBot = viaBot;
        this.viaShare = viaShare;
    }

    /** The secured session the message belongs to. */
    public long getRoomId() {
        return msrid;
    }

    @Override
    public long getChatKey() {
        return sender.getUserId() == AccountManager2.getInstance().getUserId() ? msmuid : sender.getUserId();
    }

    @Override
    public String getClientMessageId() {
        return uuid;
    }

    @Override
    public String getContentJson() {
        return enctContent;
    }

    @Override
    public int getContentType() {
        return msgtp;
    }

    @Override
    public Optional<EmotionExtra> getEmotionExtra() {
        return Optional.fromNullable(viaBot);
    }

    @Override
    public Optional<Object> getGameInfo() {
        return Optional.<Object>fromNullable(viaShare);
    }

    @Override
    public long getMessageId() {
        return mscs;
    }

    @Override
    public int getSelfDestructTime() {
        return sdt;
    }

    /** The user the message was sent to. */
    @Override
    public long getPeerId() {
        return msmuid;
    }

    @Override
    public long getSendTime() {
        return tmstp;
    }

    @Override
    public ChatMemberRef getSender() {
        return sender;
    }

    @Override
    public long getSessionId() {
        return msrid;
    }

    /** A system message's kind ("tp"), such as the notice that the room's self-destruct mode was switched. */
    @Override
    public int getSubType() {
        return tp;
    }

    public String getUuid() {
        return uuid;
    }
}
