/*
 * Turns one chat message JSON object into a typed message model. parseMessage reads the "rmtp"
 * chat type and hands off to the private, group or secured builder. Each builder reads the flat
 * fields through ParamsReader and calls the shared private helpers for mentions, references,
 * original sender, reading, reply keyboard, bot and share extras. It then passes everything
 * positionally to one model constructor. The secured path also decrypts the nested "msg" content
 * through the CryptoManager singleton, using the "msrid" value. The class holds no state of its
 * own.
 */
package com.lanvevo.core.net.im.codec.parser.message;

import com.zenlavio.EmptyReading;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.shared.chat.exception.UnknownTypeException;
import com.shared.chat.model.extra.EmotionExtra;
import com.platform.client.model.keyboard.ReplyKeyboard;
import com.app.chat.message.model.content.GameInfo;
import com.d.a.l.b.c.a.type.ShareType;
import com.core.data.chat.type.ChatType;
import com.shared.chat.model.user.Mention;
import com.shared.chat.model.user.Sender;
import com.chat.client.model.user.Contact.ContactType;
import com.shared.chat.protocol.json.decode.message.reference.model.info.ReferenceProto.ReferenceInfo;
import com.shared.chat.protocol.json.extra.emotion.EmotionExtraParser;
import com.shared.chat.protocol.json.extra.share.game.GameInfoParser;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.lanvevo.android.crypto.CryptoManager;
import com.lanvevo.core.util.mention.MentionMerger;
import com.lanvevo.f.d.g.keyboard.ReplyKeyboardParser;
import com.lanvevo.core.security.CipherException;
import com.lanvevo.core.security.DecryptException;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.ChatMemberRef;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto.MentionRef;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.GroupChatMessage;
import com.lanvevo.core.net.im.model.chat.room.message.content.PrivateChatMessage;
import com.lanvevo.core.net.im.model.chat.room.message.content.SecuredChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses chat messages from JSON params.
 */
public final class MessageParser {
    public static int getMessageType(JsonObject json) {
        return ParamsReader.getIntByKey("msgtp", json);
    }

    public static long getClientSeq(JsonObject params) {
        return ParamsReader.getLong(params, "mscs");
    }

    public static long getMessageRid(JsonObject json) {
        return ParamsReader.getLong(json, "msrid");
    }

    /**
     * Returns the raw integer; parseMessage converts it with ChatType.from before choosing a
     * builder.
     */
    public static int getChatType(JsonObject json) {
        return ParamsReader.getIntByKey("rmtp", json);
    }

    public static long getSenderUid(JsonObject json) {
        return ParamsReader.getLong(json, "msuid");
    }

    /**
     * When "sdrtp" is absent the send type falls back to the value of ContactType.GENERAL instead
     * of failing.
     */
    private static int getSendType(JsonObject json) {
        return ParamsReader.getIntOrDefault(json, "sdrtp", ContactType.GENERAL.getValue());
    }

    public static int getType(JsonObject json) {
        return ParamsReader.getIntByKey("tp", json);
    }

    public static String getUuid(JsonObject json) {
        return ParamsReader.getStringOrEmpty(json, "uuid");
    }

    /**
     * Only the three chat types below produce a message; any other value from ChatType.from
     * reaches the default branch and throws the checked UnknownTypeException, which callers must
     * handle.
     */
    public static ChatMessageProto parseMessage(JsonObject json) throws UnknownTypeException {
        ChatType type = ChatType.from(getChatType(json));
        switch (type) {
            case PRIVATE_CHAT:
                return parsePrivateMessage(json);
            case GROUP_CHAT:
                return parseGroupMessage(json);
            case SECURED_PRIVATE_CHAT:
                return parseSecuredMessage(json);
            default:
                throw new UnknownTypeException();
        }
    }

    /**
     * Reads "atuid" as a comma-separated string of uids, so "12,34" yields [12, 34], and a missing
     * key or empty string yields an empty list. Each piece goes straight to Long.parseLong, which
     * throws NumberFormatException for a blank or non-numeric piece such as the middle of
     * "12,,34". That exception leaves the whole message parse.
     */
    private static List<Long> parseAtUids(JsonObject json) {
        List<Long> ret = new ArrayList<Long>();
        if (json.has("atuid")) {
            String atuid = ParamsReader.getStringOrEmpty(json, "atuid");
            if (!Strings.isNullOrEmpty(atuid)) {
                String[] array = atuid.split(",");
                for (String uid : array) {
                    ret.add(Long.parseLong(uid));
                }
            }
        }
        return ret;
    }

    /**
     * Collects the "atunks" entries as strings in array order. An entry whose read raises
     * JsonException is logged and skipped, so the result can be shorter than the array.
     */
    private static List<String> parseAtUnks(JsonObject json) {
        List<String> ret = new ArrayList<String>();
        if (json.has("atunks")) {
            JsonArray array = ParamsReader.getArray(json, "atunks");
            for (int i = 0; i < array.size(); ++i) {
                try {
                    String unk = array.get(i).toString();
                    ret.add(unk);
                } catch (JsonException e) {
                    LogUtil.log(e);
                }
            }
        }
        return ret;
    }

    /**
     * Present only when "rpkbds" exists; its value is read as a nested object and handed to
     * ReplyKeyboardParser.
     */
    private static Optional<ReplyKeyboard> parseBundle(JsonObject json) {
        Optional<ReplyKeyboard> bundle = Optional.absent();
        if (json.has("rpkbds")) {
            bundle = Optional.of(ReplyKeyboardParser.parseReplyKeyboard(ParamsReader.getParams(json, "rpkbds")));
        }
        return bundle;
    }

    /**
     * Built only when ParamsReader.containsKey finds "viabot"; otherwise the builders pass null to
     * the model through orNull.
     */
    private static Optional<EmotionExtra> parseViaBot(JsonObject json) {
        Optional<EmotionExtra> viaBot = Optional.absent();
        if (ParamsReader.containsKey(json, "viabot")) {
            viaBot = Optional.of(EmotionExtraParser.parse(ParamsReader.getParams(json, "viabot")));
        }
        return viaBot;
    }

    /**
     * Reads "rrmk", "atall" and "mu", which the other two builders do not, and reads no "mstusig"
     * or "pruuid". Arguments are positional, so their order must match the GroupChatMessage
     * constructor exactly.
     */
    public static GroupChatMessage parseGroupMessage(JsonObject json) {
        long msuid = getSenderUid(json);
        int sdrtp = getSendType(json);
        String unk = ParamsReader.getStringOrEmpty(json, "unk");
        String rmk = ParamsReader.getStringOrEmpty(json, "rmk");
        // emptyToNull folds an empty "rrmk" to absent, so both a missing key and "" reach the
        // constructor as null through rrmk.orNull().
        Optional<String> rrmk = Optional.fromNullable(Strings
                                                              .emptyToNull(ParamsReader.getStringOrEmpty(json, "rrmk")));
        String msusig = ParamsReader.getStringOrEmpty(json, "msusig");
        long msmuid = ParamsReader.getLong(json, "mstuid");
        long msrid = getMessageRid(json);
        int msgtp = getMessageType(json);
        int ivttp = ParamsReader.getIntOrDefault(json, "ivttp", ShareType.DEFAULT.getValue());
        String uuid = getUuid(json);
        long mscs = getClientSeq(json);
        long tmstp = ParamsReader.getLong(json, "tmstp");
        String alt = ParamsReader.getStringOrEmpty(json, "alt");
        int tp = ParamsReader.getIntByKey("tp", json);
        String ntfctt = ParamsReader.getStringOrEmpty(json, "ntfctt");
        String minver = ParamsReader.getStringOrEmpty(json, "minver");
        String referText = ParamsReader.getStringOrEmpty(json, "refern");
        boolean atall = ParamsReader.getBoolean(json, "atall");

        List<ReferenceInfo> references = parseReferences(json);
        Optional<List<MentionRef>> unregRefern = parseUnregReferences(json);
        long vibet = ParamsReader.getLong(json, "vibet");
        int sdt = ParamsReader.getIntByKey("sdt", json);
        // At-mentions pair the uids from "atuid" with the strings from "atunks"; ref mentions pair
        // "ruid" with "runks". MentionMerger decides how each pair is combined.
        ImmutableList<Mention> atMentions = MentionMerger.merge(parseAtUids(json), parseAtUnks(json));
        ImmutableList<Mention> refMentions = MentionMerger.merge(parseRefUids(json), parseRefUnks(json));

        int refsdt = ParamsReader.getIntByKey("refersdt", json);
        Optional<Sender> originalSender = parseOriginalSender(json);
        Reading reading = parseCountryCode(json);
        boolean dntcnt = ParamsReader.getBoolean(json, "dntcnt");
        // The same "rpkbds" key is read twice: here as an optional raw string, and in parseBundle
        // as a nested object parsed into a ReplyKeyboard. Both results go to the constructor.
        Optional<String> rpkbds = ParamsReader.getStringOptional(json, "rpkbds");

        Optional<ReplyKeyboard> bundle = parseBundle(json);

        Optional<EmotionExtra> viaBot = parseViaBot(json);
        ChatMemberRef sender = new ChatMemberRef(msuid, sdrtp, unk, msusig, rmk, reading);

        // getIntOrMinusOne yields -1 when "mu" is absent, so -1 stands for a missing value rather
        // than zero.
        int mu = ParamsReader.getIntOrMinusOne(json, "mu");
        Optional<GameInfo> viaShare = parseViaShare(json);
        String msg = ParamsReader.getStringOrEmpty(json, "msg");
        String refuuid = ParamsReader.getStringOrEmpty(json, "referuuid");
        return new GroupChatMessage(sender, rrmk.orNull(), msmuid, msrid, msgtp, msg, uuid, mscs, tmstp, alt, tp,
                ivttp, ntfctt, minver, references, referText, unregRefern, vibet, sdt, dntcnt, atMentions,
                refMentions, refsdt, originalSender.orNull(), atall, rpkbds.orNull(),
                bundle.orNull(), viaBot.orNull(), mu, viaShare.orNull(), refuuid);
    }

    /**
     * Shaped like parseGroupMessage, but also reads "mstusig" and "pruuid", and it reads no
     * "msrid". "pruuid" comes through getStringOrNull, so it is null when absent, unlike the
     * empty-string reads around it.
     */
    public static PrivateChatMessage parsePrivateMessage(JsonObject json) {
        long msuid = getSenderUid(json);
        int sdrtp = getSendType(json);
        String unk = ParamsReader.getStringOrEmpty(json, "unk");
        String rmk = ParamsReader.getStringOrEmpty(json, "rmk");
        String msusig = ParamsReader.getStringOrEmpty(json, "msusig");
        long msmuid = ParamsReader.getLong(json, "mstuid");
        String msmusig = ParamsReader.getStringOrEmpty(json, "mstusig");
        int msgtp = getMessageType(json);
        int ivttp = ParamsReader.getIntOrDefault(json, "ivttp", ShareType.DEFAULT.getValue());
        String uuid = getUuid(json);
        long mscs = getClientSeq(json);
        long tmstp = ParamsReader.getLong(json, "tmstp");
        String alt = ParamsReader.getStringOrEmpty(json, "alt");
        int tp = ParamsReader.getIntByKey("tp", json);
        String pruuid = ParamsReader.getStringOrNull(json, "pruuid");
        String ntfctt = ParamsReader.getStringOrEmpty(json, "ntfctt");
        String minver = ParamsReader.getStringOrEmpty(json, "minver");
        String refern = ParamsReader.getStringOrEmpty(json, "refern");
        List<ReferenceInfo> reference = parseReferences(json);
        Optional<List<MentionRef>> unregRefern = parseUnregReferences(json);
        long vibet = ParamsReader.getLong(json, "vibet");
        int sdt = ParamsReader.getIntByKey("sdt", json);
        ImmutableList<Mention> atLinks = MentionMerger.merge(parseAtUids(json), parseAtUnks(json));
        ImmutableList<Mention> refMentions = MentionMerger.merge(parseRefUids(json), parseRefUnks(json));
        int refsdt = ParamsReader.getIntByKey("refersdt", json);
        Optional<Sender> originalSender = parseOriginalSender(json);
        Reading reading = parseCountryCode(json);
        boolean dntcnt = ParamsReader.getBoolean(json, "dntcnt");
        Optional<String> rpkbds = ParamsReader.getStringOptional(json, "rpkbds");

        Optional<ReplyKeyboard> bundle = parseBundle(json);

        Optional<EmotionExtra> viaBot = parseViaBot(json);

        ChatMemberRef sender = new ChatMemberRef(msuid, sdrtp, unk, msusig, rmk, reading);
        Optional<GameInfo> viaShare = parseViaShare(json);
        String refuuid = ParamsReader.getStringOrEmpty(json, "referuuid");
        // Here "msg" is read inline as a plain string, whereas the secured builder reads "msg" as
        // an object holding ciphertext.
        return new PrivateChatMessage(sender, msmuid, msgtp, ParamsReader.getStringOrEmpty(json, "msg"), uuid, mscs,
                tmstp, alt,
                tp, ivttp, ntfctt, minver, reference, refern, unregRefern, vibet, sdt, dntcnt, atLinks,
                refMentions,
                refsdt, originalSender.orNull(), rpkbds.orNull(), bundle.orNull(), viaBot.orNull(),
                msmusig, pruuid, viaShare.orNull(), refuuid);
    }

    /**
     * Reads the private-path fields plus "msrid". "msrid" must be read before the decrypt step
     * because it is passed to CryptoManager.decrypt with the ciphertext.
     */
    public static SecuredChatMessage parseSecuredMessage(JsonObject json) {
        long msuid = getSenderUid(json);
        int sdrtp = getSendType(json);
        String unk = ParamsReader.getStringOrEmpty(json, "unk");
        String rmk = ParamsReader.getStringOrEmpty(json, "rmk");
        String msusig = ParamsReader.getStringOrEmpty(json, "msusig");
        long msmuid = ParamsReader.getLong(json, "mstuid");
        String msmusig = ParamsReader.getStringOrEmpty(json, "mstusig");

        long msrid = getMessageRid(json);
        int msgtp = getMessageType(json);
        int ivttp = ParamsReader.getIntOrDefault(json, "ivttp", ShareType.DEFAULT.getValue());
        String uuid = getUuid(json);
        long mscs = getClientSeq(json);
        long tmstp = ParamsReader.getLong(json, "tmstp");
        String alt = ParamsReader.getStringOrEmpty(json, "alt");
        int tp = ParamsReader.getIntByKey("tp", json);
        String pruuid = ParamsReader.getStringOrNull(json, "pruuid");

        String ntfctt = ParamsReader.getStringOrEmpty(json, "ntfctt");
        String minver = ParamsReader.getStringOrEmpty(json, "minver");
        String refern = ParamsReader.getStringOrEmpty(json, "refern");
        List<ReferenceInfo> reference = parseReferences(json);
        Optional<List<MentionRef>> unregRefern = parseUnregReferences(json);

        long vibet = ParamsReader.getLong(json, "vibet");
        int sdt = ParamsReader.getIntByKey("sdt", json);
        ImmutableList<Mention> atLinks = MentionMerger.merge(parseAtUids(json), parseAtUnks(json));
        ImmutableList<Mention> refMentions = MentionMerger.merge(parseRefUids(json), parseRefUnks(json));
        int refsdt = ParamsReader.getIntByKey("refersdt", json);
        Optional<Sender> originalSender = parseOriginalSender(json);
        Reading reading = parseCountryCode(json);
        boolean dntcnt = ParamsReader.getBoolean(json, "dntcnt");

        // Here "msg" is a nested object, and its "enct" string is the ciphertext. That ciphertext
        // is also passed to the model alongside the decrypted text.
        JsonObject msg = ParamsReader.getParams(json, "msg");
        String enct = ParamsReader.getStringOrEmpty(msg, "enct");

        String enctContent;
        // A CipherException or DecryptException is logged and the content becomes "". The message
        // still parses, with empty text but with the original "enct" kept.
        try {
            enctContent = CryptoManager.getInstance().decrypt(msrid, enct);
        } catch (CipherException | DecryptException e) {
            LogUtil.log(e);
            enctContent = "";
        }

        Optional<String> rpkbds = ParamsReader.getStringOptional(json, "rpkbds");

        Optional<ReplyKeyboard> bundle = parseBundle(json);

        Optional<EmotionExtra> viaBot = parseViaBot(json);

        ChatMemberRef sender = new ChatMemberRef(msuid, sdrtp, unk, msusig, rmk, reading);
        Optional<GameInfo> viaShare = parseViaShare(json);
        String refuuid = ParamsReader.getStringOrEmpty(json, "referuuid");

        return new SecuredChatMessage(sender, msmuid, msrid, msgtp, enctContent, uuid, mscs, tmstp, alt,
                                      tp, ivttp, ntfctt, minver, reference, refern, unregRefern, vibet, sdt, dntcnt,
                                      atLinks,
                                      refMentions, refsdt, originalSender.orNull(), enct, rpkbds.orNull(),
                bundle.orNull(), viaBot.orNull(), msmusig, pruuid, viaShare.orNull(), refuuid);
    }

    /**
     * Present only when "viashare" is found; the nested object is handed to GameInfoParser.
     */
    private static Optional<GameInfo> parseViaShare(JsonObject json) {
        Optional<GameInfo> viaShare = Optional.absent();
        if (ParamsReader.containsKey(json, "viashare")) {
            viaShare = Optional.of(GameInfoParser.parse(ParamsReader.getParams(json, "viashare")));
        }
        return viaShare;
    }

    /**
     * Keeps absent apart from empty: no "unregreferobj" key gives Optional.absent(), while an
     * empty array gives a present empty list. Each array item is an object whose "refern" string
     * becomes one MentionRef, in array order, with the string empty if missing.
     */
    private static Optional<List<MentionRef>> parseUnregReferences(JsonObject json) {
        Optional<List<MentionRef>> unregRefern = Optional.absent();
        ImmutableList.Builder<MentionRef> builder = ImmutableList.builder();
        if (json.has("unregreferobj")) {
            JsonArray list = ParamsReader.getArray(json, "unregreferobj");
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = ParamsReader.getParamsAt(list, i);
                String refern = ParamsReader.getStringOrEmpty(item, "refern");
                builder.add(new MentionRef(refern));
            }
            unregRefern = Optional.of(builder.build());
        }
        return unregRefern;
    }

    /**
     * Both "cc" and "mid" must be present to build a SimpleReading. With only one of them, for
     * example {"cc":1}, the shared EmptyReading instance is returned.
     */
    private static Reading parseCountryCode(JsonObject json) {
        Reading reading = EmptyReading.getInstance();
        if (json.has("cc") && json.has("mid")) {
            int cc = ParamsReader.getIntByKey("cc", json);
            long mid = ParamsReader.getLong(json, "mid");
            reading = new SimpleReading(cc, mid);
        }
        return reading;
    }

    /**
     * "omsuid" alone decides whether an original sender exists. Once it is present, "omsusig" and
     * "ounk" default to empty strings, and "outp" goes through ContactType.from.
     */
    private static Optional<Sender> parseOriginalSender(JsonObject json) {
        Optional<Sender> originalSender = Optional.absent();
        if (json.has("omsuid")) {
            long omsuid = ParamsReader.getLong(json, "omsuid");
            String sig = ParamsReader.getStringOrEmpty(json, "omsusig");
            String ounk = ParamsReader.getStringOrEmpty(json, "ounk");
            ContactType outp = ContactType.from(ParamsReader.getIntByKey("outp", json));
            originalSender = Optional.of(new Sender(omsuid, sig, ounk, outp));
        }
        return originalSender;
    }

    /**
     * Unlike parseAtUids, empty pieces are dropped, so "5,,7" yields [5, 7]. Lists.transform
     * returns a lazy view, so each string is converted only when that element is read, not inside
     * this method.
     */
    private static List<Long> parseRefUids(JsonObject json) {
        String refuid = ParamsReader.getStringOrEmpty(json, "ruid");
        List<String> uidList = Splitter.on(",").omitEmptyStrings().splitToList(refuid);
        return Lists.transform(uidList, Longs.stringConverter());
    }

    /**
     * Same rule as parseAtUnks applied to "runks": entries that raise JsonException are logged and
     * skipped.
     */
    private static List<String> parseRefUnks(JsonObject json) {
        List<String> ret = new ArrayList<>();
        if (json.has("runks")) {
            JsonArray array = ParamsReader.getArray(json, "runks");
            for (int i = 0; i < array.size(); ++i) {
                try {
                    ret.add(array.get(i).toString());
                } catch (JsonException e) {
                    LogUtil.log(e);
                }
            }
        }
        return ret;
    }

    /**
     * A missing "referobj" gives an empty list rather than an absent value. Each item yields one
     * ReferenceInfo from "referid", "refern" and "referrrmk", and an empty "referrrmk" becomes
     * Optional.absent() through emptyToNull.
     */
    private static List<ReferenceInfo> parseReferences(JsonObject json) {
        List<ReferenceInfo> references = new ArrayList<>();
        if (json.has("referobj")) {
            JsonArray referobj = ParamsReader.getArray(json, "referobj");
            for (int i = 0; i < referobj.size(); i++) {
                JsonObject item = ParamsReader.getParamsAt(referobj, i);
                long referId = ParamsReader.getLong(item, "referid");
                String text = ParamsReader.getStringOrEmpty(item, "refern");
                Optional<String> rrmk = Optional.fromNullable(Strings
                                                                      .emptyToNull(ParamsReader.getStringOrEmpty(item, "referrrmk")));
                references.add(new ReferenceInfo(referId, text, rrmk));
            }
        }
        return references;
    }
}
