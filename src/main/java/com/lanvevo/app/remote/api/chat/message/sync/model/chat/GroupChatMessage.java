package com.lanvevo.app.remote.api.chat.message.sync.model.chat;

import com.app.chat.message.model.content.GameInfo;
import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.core.sdk.model.contact.MentionInfo;
import com.d.b.b.a.o.json.EmptyJsonObject;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Strings;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.MentionRef;
import com.platform.client.model.keyboard.ReplyKeyboard;
import com.sdk.im.proto.api.chat.group.member.response.model.MemberRefs.MemberInfo;
import com.shared.chat.model.extra.EmotionExtra;
import com.shared.chat.model.user.Mention;
import com.shared.chat.model.user.Sender;
import com.shared.chat.protocol.json.decode.message.reference.model.info.ReferenceProto;
import java.util.List;

/**
 * A group chat message: the group ("msrid"), its sender, content and the marks the group adds
 * (at-all, member count "mu").
 */
public class GroupChatMessage extends ChatMessageProto {
    private ChatMemberRef sender;
    private long msmuid;
    private long msrid;
    private int msgtp;
    private String msg;
    private String uuid;
    private long mscs;
    private long tmstp;
    private String alt;
    private int tp;
    private int ivttp;
    private String ntfctt;
    private String minver;
    private List<ReferenceProto.ReferenceInfo> references = new java.util.ArrayList<>();
    private String referText;
    private Optional<List<MentionRef>> unregRefern = Optional.absent();
    private long vibet;
    private int sdt;
    private boolean dntcnt;
    private ImmutableList<Mention> atMentions = ImmutableList.of();
    private ImmutableList<Mention> refMentions = ImmutableList.of();
    private int refsdt;
    private boolean atall;
    private int mu;
    private String refuuid;
    private EmotionExtra viaBot;
    private GameInfo viaShare;

    public GroupChatMessage(ChatMemberRef sender, String rrmk, long msmuid, long msrid, int msgtp, String msg, String uuid, long mscs, long tmstp, String alt, int tp, int ivttp, String ntfctt, String minver, List<ReferenceProto.ReferenceInfo> references, String referText, Optional<List<MentionRef>> unregRefern, long vibet, int sdt, boolean dntcnt, ImmutableList<Mention> atMentions, ImmutableList<Mention> refMentions, int refsdt, Sender originalSender, boolean atall, String rpkbds, ReplyKeyboard replyKeyboard, EmotionExtra viaBot, int mu, GameInfo viaShare, String refuuid) {
        this.sender = sender;
        this.msmuid = msmuid;
        this.msrid = msrid;
        this.msgtp = msgtp;
        this.msg = msg;
        this.uuid = uuid;
        this.mscs = mscs;
        this.tmstp = tmstp;
        this.alt = alt;
        this.tp = tp;
        this.ivttp = ivttp;
        this.ntfctt = ntfctt;
        this.minver = minver;
        this.references = references;
        this.referText = referText;
        this.unregRefern = unregRefern;
        this.vibet = vibet;
        this.sdt = sdt;
        this.dntcnt = dntcnt;
        this.atMentions = atMentions;
        this.refMentions = refMentions;
        this.refsdt = refsdt;
        this.atall = atall;
        this.mu = mu;
        this.refuuid = refuuid;
        this.viaBot = viaBot;
        this.viaShare = viaShare;
    }

    public GroupChatMessage() {
    }

    @Override
    public long getChatId() {
        return msrid;
    }

    @Override
    public long getGroupId() {
        return msrid;
    }

    @Override
    public ChatMemberRef getSender() {
        return sender;
    }

    @Override
    public int getMessageType() {
        return msgtp;
    }

    @Override
    public long getTimestamp() {
        return tmstp;
    }

    @Override
    public long getSequence() {
        return mscs;
    }

    /** The message's place in the group ("mscs"), which is its id on the server. */
    @Override
    public long getMessageId() {
        return mscs;
    }

    /** The content as the server sent it ("msg"), undecoded. */
    @Override
    public String getContent() {
        return msg;
    }

    @Override
    public String getClientMessageId() {
        return uuid;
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

    /** The users a system message is about, as its content lists them ("user_list": user_id, user_rmk). */
    @Override
    public List<MemberInfo> getMembers() {
        List<MemberInfo> members = new java.util.ArrayList<>();
        JsonArray users = ParamsReader.getArray(content(), "user_list");
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = ParamsReader.getParamsAt(users, i);
            String name = ParamsReader.getStringOrEmpty(user, "user_rmk");
            members.add(new MemberInfo(ParamsReader.getLong(user, "user_id"), name, Optional.fromNullable(Strings.emptyToNull(name))));
        }
        return members;
    }

    /** A renamed group's new name, as a system message's content gives it ("new_group_name"). */
    @Override
    public String getGroupName() {
        return ParamsReader.getStringOrEmpty(content(), "new_group_name");
    }

    private JsonObject content() {
        try {
            return ParamsFactory.parseParams(msg);
        } catch (JsonException | RuntimeException e) {
            return EmptyJsonObject.getInstance();
        }
    }

    @Override
    public int getSelfDestructTime() {
        return sdt;
    }

    /** The group message keeps its self-destruct time ("sdt") as its expire time. */
    @Override
    public long getExpireTime() {
        return sdt;
    }

    @Override
    public Optional<List<MentionRef>> getMentions() {
        return unregRefern;
    }

    @Override
    public Optional<EmotionExtra> getEmotionExtra() {
        return Optional.fromNullable(viaBot);
    }

    @Override
    public Optional<Object> getGameInfo() {
        return Optional.<Object>fromNullable(viaShare);
    }

    /** The members the message mentions with "@" ("atuid", "atunks"), each under the name the text gave. */
    @Override
    public ImmutableList<MentionInfo> getReceivers() {
        return receivers(atMentions);
    }

    @Override
    public boolean isAtAll() {
        return atall;
    }

    /** The group's member count ("mu"), which a member ceiling notice carries as the new ceiling. */
    @Override
    public int getMemberCount() {
        return mu;
    }

    @Override
    public int getMemberCountCeiling() {
        return mu;
    }

    @Override
    public com.core.data.chat.type.ChatType getChatType() {
        return com.core.data.chat.type.ChatType.GROUP_CHAT;
    }
}
