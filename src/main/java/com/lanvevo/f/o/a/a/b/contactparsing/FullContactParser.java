/*
 * Builds a FullContact from one JSON contact object while keeping "missing" apart from a default
 * value. Apart from uid, every scalar field goes through a null- or Optional-returning reader. The
 * grouped fields (name, remark, member id, commands) come from private helpers that yield null
 * when their keys are absent. parseContact calls each helper once on the same JsonObject and
 * passes the results straight to the constructor, keeping no state between calls.
 */
package com.lanvevo.f.o.a.a.b.contactparsing;

import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.zenlavio.EmptyReading;
import com.zenlavio.Reading;
import com.zenlavio.SimpleReading;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;
import com.lanvevo.client.network.api.common.model.contact.FullContact;

public final class FullContactParser extends ParamsReader {
    /**
     * The constructor arguments are positional, so the locals must be passed in FullContact's
     * parameter order; many of them share a type such as Boolean or String, so a swap would still
     * compile.
     */
    public static FullContact parseContact(JsonObject json) {
        long uid = getLong(json, "uid");
        Integer contactTypeNumber = getIntOrNull(json, "tp");
        String des = getStringOrNull(json, "des");
        Boolean isBot = getBooleanOrNull(json, "ib");
        String sig = getStringOrNull(json, "sig");
        String portrait = getStringOrNull(json, "pt");
        // The name and the remark are each all-or-nothing: the field is null unless all three of
        // its keys are present.
        ContactName name = parseName(json).orNull();
        Boolean ic = getBooleanOrNull(json, "ic");
        String userName = getStringOrNull(json, "un");
        Boolean rmv = getBooleanOrNull(json, "rmv");
        ContactName remark = parseRemark(json).orNull();
        // This has three possible states: null when cc or mid is missing, the empty reading when
        // either one is empty or not numeric, and a SimpleReading otherwise.
        Reading botChatId = parseMemberId(json).orNull();
        Long seq = getLongOptional(json, "seq").orNull();
        String wmsg = getStringOrNull(json, "wmsg");
        Boolean im = getBooleanOrNull(json, "im");
        Boolean icrp = getBooleanOrNull(json, "icrp");
        Boolean icruc = getBooleanOrNull(json, "icruc");
        String ihm = getStringOrNull(json, "ihm");
        Boolean ifb = getBooleanOrNull(json, "ifb");
        ImmutableList<ChatEntry> commands = parseCommands(json);
        Boolean ehm = getBooleanOrNull(json, "ehm");
        return new FullContact(uid, contactTypeNumber, des,
                isBot, sig, portrait, name, ic, userName, rmv, remark, botChatId, seq, wmsg, im, icrp,
                icruc, ihm, ifb, commands, ehm);
    }

    /**
     * Returns null, not an empty list, when cmds is absent or when a JsonException is thrown while
     * decoding; the exception is only logged, so the rest of the contact is still built.
     */
    private static ImmutableList<ChatEntry> parseCommands(JsonObject json) {
        ImmutableList<ChatEntry> commands = null;
        if (containsKey(json, "cmds")) {
            try {
                commands = UserListJson.decodeList(getArray(json, "cmds"));
            } catch (JsonException e) {
                LogUtil.log(e);
            }
        }
        return commands;
    }

    /**
     * Both cc and mid must be present as strings, or the result is absent. For example, "3" and
     * "42" give SimpleReading(3, 42), while "" for either key gives EmptyReading.getInstance().
     */
    private static Optional<Reading> parseMemberId(JsonObject json) {
        Optional<Reading> absent = Optional.absent();
        Optional<String> ccRead = getStringOptional(json, "cc");
        Optional<String> midRead = getStringOptional(json, "mid");
        if (ccRead.isPresent() && midRead.isPresent()) {
            EmptyReading botMsgId = EmptyReading.getInstance();
            Reading reading = botMsgId;
            // If either string is empty, the code skips parsing and returns the shared empty
            // reading.
            if (!ccRead.get().isEmpty() && !midRead.get().isEmpty()) {
                try {
                    int cc = Integer.parseInt(ccRead.get());
                    long mid = Long.parseLong(midRead.get());
                    reading = new SimpleReading(cc, mid);
                } catch (NumberFormatException e) {
                    LogUtil.log(e);
                    reading = botMsgId;
                }
            }
            return Optional.of(reading);
        }
        return absent;
    }

    private static Optional<ContactName> parseName(JsonObject json) {
        Optional<ContactName> absent = Optional.absent();
        Optional<String> name = getStringOptional(json, "unk");
        Optional<String> pinyin = getStringOptional(json, "py");
        Optional<String> pinyinShort = getStringOptional(json, "pys");

        // Only presence is checked here; unlike RemarkedContactParser.parseRemark, no emptiness
        // test is made on the name.
        if (name.isPresent() && pinyin.isPresent() && pinyinShort.isPresent()) {
            return Optional.of(new ContactNameImpl(name.get(), pinyin.get(), pinyinShort.get()));
        }
        return absent;
    }

    private static Optional<ContactName> parseRemark(JsonObject json) {
        Optional<ContactName> absent = Optional.absent();
        Optional<String> name = getStringOptional(json, "rmk");
        Optional<String> pinyin = getStringOptional(json, "rmkpy");
        Optional<String> pinyinShort = getStringOptional(json, "rmkpys");
        // Same all-three-keys rule as parseName, applied to the rmk, rmkpy and rmkpys keys.
        if (name.isPresent() && pinyin.isPresent() && pinyinShort.isPresent()) {
            return Optional.of(new ContactNameImpl(name.get(), pinyin.get(), pinyinShort.get()));
        }
        return absent;
    }
}
