/*
 * Builds ContactSyncResponse.SyncedContact entries from sync JSON. Fields are read with defaulting
 * readers, and the name is always constructed. The remark and the command list come from helpers,
 * and the remark is passed as null when parseRemark finds none. Each helper reads the same
 * JsonObject independently, so their call order does not matter.
 */
package com.lanvevo.f.o.a.a.b.contactparsing;

import com.core.domain.model.bot.ChatEntry;
import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.d.a.m.a.b.b.a.ContactSyncResponse;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;

public final class RemarkedContactParser extends ParamsReader {
    private static Optional<ContactName> parseRemark(JsonObject json) {
        Optional<ContactName> absent = Optional.absent();
        Optional<String> name = getStringOptional(json, "rmk");
        Optional<String> pinyin = getStringOptional(json, "rmkpy");
        Optional<String> pinyinShort = getStringOptional(json, "rmkpys");
        // This is stricter than the other remark parsers, because rmk must also be non-empty. So
        // rmk "" with any pinyin values yields no remark rather than an empty one.
        if (name.isPresent() && pinyin.isPresent() && pinyinShort.isPresent() && !name.get().isEmpty()) {
            return Optional.of(new ContactNameImpl(name.get(), pinyin.get(), pinyinShort.get()));
        }
        return absent;
    }

    public static ContactSyncResponse.SyncedContact parseContact(JsonObject json) {
        long uid = getLong(json, "uid");
        ContactName name = parseName(json);
        String userName = getStringOrEmpty(json, "un");
        String portrait = getStringOrEmpty(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        String des = getStringOrEmpty(json, "des");
        boolean isBot = getBoolean(json, "ib");
        String wmsg = getStringOrEmpty(json, "wmsg");
        boolean im = getBoolean(json, "im");
        boolean icrp = getBoolean(json, "icrp");
        boolean icruc = getBoolean(json, "icruc");
        String ihm = getStringOrEmpty(json, "ihm");
        boolean ifb = getBoolean(json, "ifb");
        boolean ic = getBoolean(json, "ic");
        boolean rmv = getBoolean(json, "rmv");
        ImmutableList<ChatEntry> commands = parseCommands(json);
        // seq is read with the plain getLong here, whereas FullContactParser treats it as
        // optional.
        long seq = getLong(json, "seq");
        return new ContactSyncResponse.SyncedContact(uid, name, userName, portrait, sig, des, isBot,
                parseRemark(json).orNull(), wmsg, im, icrp,
                icruc, ihm, ifb, ic, rmv, commands, seq);
    }

    /**
     * Starts from an empty list, so a JsonException thrown inside the try is logged and the
     * contact gets an empty list rather than null; there is no containsKey check before getArray.
     */
    private static ImmutableList<ChatEntry> parseCommands(JsonObject json) {
        ImmutableList<ChatEntry> commands = ImmutableList.of();
        try {
            commands = UserListJson.decodeList(getArray(json, "cmds"));
        } catch (JsonException e) {
            LogUtil.log(e);
        }
        return commands;
    }

    /**
     * Always builds a name, filling any missing part from the empty-string reader.
     */
    private static ContactName parseName(JsonObject json) {
        String name = getStringOrEmpty(json, "unk");
        String pinyin = getStringOrEmpty(json, "py");
        String pinyinShort = getStringOrEmpty(json, "pys");
        return new ContactNameImpl(name, pinyin, pinyinShort);
    }
}
