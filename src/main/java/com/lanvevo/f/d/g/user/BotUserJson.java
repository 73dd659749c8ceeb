/*
 * Maps a bot contact (BotUser) to and from a JsonObject with short keys. fromJson reads every key
 * into locals, builds the BotUser through its long constructor, and then attaches the two optional
 * reading states. toJson writes the same keys back and adds tp with the BOT type value, so
 * UserJson.decodeUser routes the object here again. Optional parts travel as groups: the cn, cnpy
 * and cna contact fields, the rmle/rmleet and rmie/rmieet pairs, and the cmds array, whose
 * elements pass through UserListJson.
 */
package com.lanvevo.f.d.g.user;

import com.core.common.base.util.reading.state.ReadingState;
import com.chat.client.model.user.Contact.ContactType;
import com.d.a.l.k.ContactName;
import com.common.domain.entity.contact.PointDrawer;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.core.domain.model.bot.ChatEntry;
import com.lanvevo.app.model.contact.impl.BotUser;

/**
 * 机器人JSON
 */
final class BotUserJson extends ParamsWriter {

    /**
     * Strings use getStringOrEmpty except des, which uses getStringOrNull and becomes the second
     * constructor argument. The BotUser constructor takes its arguments in a different order from
     * the read order, so match positions carefully when adding a field.
     */
    public static BotUser fromJson(JsonObject json) {
        long id = getLong(json, "id");
        String uno = getStringOrEmpty(json, "un");
        String unk = getStringOrEmpty(json, "unk");
        String py = getStringOrEmpty(json, "py");
        String pys = getStringOrEmpty(json, "pys");
        String pt = getStringOrEmpty(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        String accid = getStringOrNull(json, "des");
        boolean ib = getBoolean(json, "ib");
        String wmsg = getStringOrEmpty(json, "wmsg");
        boolean im = getBoolean(json, "im");
        boolean icrp = getBoolean(json, "icrp");
        boolean icruc = getBoolean(json, "icruc");
        String ihm = getStringOrEmpty(json, "ihm");
        boolean ifb = getBoolean(json, "ifb");
        boolean rmv = getBoolean(json, "rmv");
        Optional<ContactName> contactOpt = readContact(json);
        boolean ifdc = getBoolean(json, "ifdc");
        String rmk = getStringOrEmpty(json, "rmk");
        String rmkpy = getStringOrEmpty(json, "rmkpy");
        String rmkpys = getStringOrEmpty(json, "rmkpys");
        // The list starts empty, so a JsonException while reading or decoding cmds leaves the bot
        // with no commands. The error is logged and the remaining fields are still decoded.
        ImmutableList<ChatEntry> cmds = ImmutableList.of();
        try {
            cmds = UserListJson.decodeList(getArray(json, "cmds"));
        } catch (JsonException e) {
            LogUtil.error(e);
        }
        boolean ehm = getBoolean(json, "ehm");

        BotUser user = new BotUser(id, accid, pt, ifdc, unk, py, pys, contactOpt.orNull(), ib, rmv, uno, sig,
                wmsg, im, icrp, icruc, ihm, ifb, cmds, ehm, rmk, rmkpy, rmkpys);

        // Each reading state is set only when its flag key is present. This mirrors toJson, which
        // writes the flag and its expire time together only when the state exists, so an absent
        // state stays absent after a round trip.
        if (json.has("rmle")) {
            boolean vld = getBoolean(json, "rmle");
            long expireTime = getLong(json, "rmleet");
            user.setRmleState(new ReadingState(vld, expireTime));
        }

        if (json.has("rmie")) {
            boolean vld = getBoolean(json, "rmie");
            long expireTime = getLong(json, "rmieet");
            user.setRmieState(new ReadingState(vld, expireTime));
        }

        return user;
    }

    /**
     * Text fields and most flags are written only when they are non-empty or true, while ehm, rmk,
     * rmkpy and rmkpys go through plain putBoolean and putString. An absent description is
     * unwrapped to an empty string, which putStringIfNotEmpty then drops.
     */
    public static JsonObject toJson(BotUser user) {
        ParamsBuilder builder = new ParamsBuilder()
                .putLong("id", user.getId())
                .putInt("tp", ContactType.BOT.getValue())
                .putStringIfNotEmpty("unk", user.getNickname())
                .putStringIfNotEmpty("py", user.getPinyin())
                .putStringIfNotEmpty("pys", user.getPinyinShort())
                .putStringIfNotEmpty("sig", user.getSignature())
                .putStringIfNotEmpty("pt", user.getPortrait())
                .putBooleanIfTrue("ib", user.isBlocked())
                .putStringIfNotEmpty("des", user.getDescription().or(""))
                .putStringIfNotEmpty("un", user.getUsername())
                .putStringIfNotEmpty("wmsg", user.getWelcomeMessage())
                .putBooleanIfTrue("im", user.isIm())
                .putBooleanIfTrue("icrp", user.isIcrp())
                .putBooleanIfTrue("icruc", user.isIcruc())
                .putStringIfNotEmpty("ihm", user.getIhm())
                .putBooleanIfTrue("ifb", user.isIfb())
                .putBooleanIfTrue("ifdc", user.isIfdc())
                .putBoolean("ehm", user.isEhm())
                .putBooleanIfTrue("rmv", user.isRemoved())
                .putString("rmk", user.getRemark())
                .putString("rmkpy", user.getRemarkPinyin())
                .putString("rmkpys", user.getRemarkPinyinShort());
        // An empty command list writes no cmds key at all.
        if (!user.getCommands().isEmpty()) {
            builder.putArray("cmds", UserListJson.encodeList(user.getCommands()));
        }
        if (user.getRmleState().isPresent()) {
            ReadingState state = user.getRmleState().get();
            builder.putBoolean("rmle", state.isValid());
            builder.putLong("rmleet", state.getExpireTime());
        }
        if (user.getRmieState().isPresent()) {
            ReadingState state = user.getRmieState().get();
            builder.putBoolean("rmie", state.isValid());
            builder.putLong("rmieet", state.getExpireTime());
        }

        // The three contact-name keys are written together, and readContact uses cn alone to
        // decide whether they are present.
        if (user.getContactName().isPresent()) {
            ContactName contact = user.getContactName().get();
            builder.putString("cn", contact.getName());
            builder.putString("cnpy", contact.getPinyin());
            builder.putString("cna", contact.getAlias());
        }
        return builder.getParams();
    }

    /**
     * Returns absent unless cn exists. When cn exists, cnpy and cna are read alongside it with
     * getStringOrEmpty, and the three values are wrapped in a PointDrawer as the ContactName.
     */
    private static Optional<ContactName> readContact(JsonObject json) {
        Optional<ContactName> contactOpt = Optional.absent();
        if (json.has("cn")) {
            String name = getStringOrEmpty(json, "cn");
            String py = getStringOrEmpty(json, "cnpy");
            String alias = getStringOrEmpty(json, "cna");
            contactOpt = Optional.<ContactName>of(new PointDrawer(name, py, alias));
        }
        return contactOpt;
    }
}
