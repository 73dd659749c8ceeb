/*
 * Builds a BotContact from one JSON object; ContactTypeParser calls it when the tp code maps to
 * BOT, and the class is package-private. It reads the shared profile fields, bot settings, the
 * command list, mute end time, follow flag and group role. ParamsReader is called statically here
 * rather than inherited.
 */
package com.lanvevo.f.o.a.a.b.parsing;

import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.core.domain.model.bot.ChatEntry;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.core.base.common.lib.util.LogUtil;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.d.g.user.UserListJson;
import com.lanvevo.f.n.j.GroupRole;
import com.lanvevo.f.o.a.a.a.b.a.a.BotContact;

final class BotContactParser {
    public static BotContact parseContact(JsonObject json) {
        long uid = ParamsReader.getLong(json, "uid");
        ContactName name = parsePinyinName(json);
        String portrait = ParamsReader.getStringOrEmpty(json, "pt");
        String sig = ParamsReader.getStringOrEmpty(json, "sig");
        String botUserName = ParamsReader.getStringOrEmpty(json, "un");
        String des = ParamsReader.getStringOrEmpty(json, "des");
        // jrtms is the same key that GeneralContactParser stores as addUserTime.
        long joinGroupTime = ParamsReader.getLong(json, "jrtms");
        String welcomeMsg = ParamsReader.getStringOrEmpty(json, "wmsg");
        boolean isCertified = ParamsReader.getBoolean(json, "im");
        boolean isCreatorOnly = ParamsReader.getBoolean(json, "icrp");
        boolean isCreatorUseCommonly = ParamsReader.getBoolean(json, "icruc");
        String inputHintMsg = ParamsReader.getStringOrEmpty(json, "ihm");
        boolean isFinishBot = ParamsReader.getBoolean(json, "ifb");

        // Defaults to an empty list, so a JsonException while decoding cmds is logged and the bot
        // is still built with no commands.
        ImmutableList<ChatEntry> commands = ImmutableList.of();
        try {
            commands = UserListJson.decodeList(ParamsReader.getArray(json, "cmds"));

        } catch (JsonException e) {
            LogUtil.log(e);
        }
        long mutedEndtime = ParamsReader.getLong(json, "mtexprtm");
        boolean isFollowing = ParamsReader.getBoolean(json, "isfllw");
        // The role code is mapped through GroupRole.from, using the same key and reader as
        // GeneralContactParser, so both contact kinds resolve roles the same way.
        GroupRole groupRole = GroupRole.from(ParamsReader.getIntOrMinusOne(json, "rmprmssn"));

        return new BotContact(uid, name, portrait, sig, botUserName, des, joinGroupTime, welcomeMsg, isCertified,
                isCreatorOnly, isCreatorUseCommonly, inputHintMsg, isFinishBot,
                commands, mutedEndtime, isFollowing, groupRole);
    }

    /**
     * Always constructs a name, even from missing keys.
     */
    private static ContactName parsePinyinName(JsonObject json) {
        String name = ParamsReader.getStringOrEmpty(json, "unk");
        String pinyin = ParamsReader.getStringOrEmpty(json, "py");
        String pinyinShort = ParamsReader.getStringOrEmpty(json, "pys");
        return new ContactNameImpl(name, pinyin, pinyinShort);
    }
}
