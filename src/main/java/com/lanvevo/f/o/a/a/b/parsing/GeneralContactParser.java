/*
 * Builds a GeneralContact when ContactTypeParser sees the GENERAL type. It reads the shared
 * profile fields plus join time, a plain remark, mute end time, follow flag and group role, with
 * strings defaulted to empty.
 */
package com.lanvevo.f.o.a.a.b.parsing;

import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.chat.client.data.remote.sync.conversation.peer.server.profile.TypedConversation;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.n.j.GroupRole;
import com.lanvevo.f.o.a.a.a.b.a.a.GeneralContact;

final class GeneralContactParser extends ParamsReader {
    public static TypedConversation parseContact(JsonObject json) {
        long uid = getLong(json, "uid");
        ContactName name = parsePinyinName(json);
        String portrait = getStringOrEmpty(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        String userName = getStringOrEmpty(json, "un");
        String des = getStringOrEmpty(json, "des");
        long addUserTime = getLong(json, "jrtms");
        // The remark here is a single string with no pinyin forms, unlike the ContactName remarks
        // built by the contactparsing parsers.
        String remark = getStringOrEmpty(json, "rmk");
        long mutedEndTime = getLong(json, "mtexprtm");
        boolean isFollowing = getBoolean(json, "isfllw");

        // Same key, reader and GroupRole.from mapping as BotContactParser, so roles match across
        // both contact kinds.
        GroupRole groupRole = GroupRole.from(getIntOrMinusOne(json, "rmprmssn"));

        return new GeneralContact(uid, name, portrait, sig, userName, des, addUserTime, remark,
                mutedEndTime, isFollowing, groupRole);

    }

    /**
     * The name is always constructed; any missing part becomes the empty-reader value.
     */
    private static ContactName parsePinyinName(JsonObject json) {
        String name = getStringOrEmpty(json, "unk");
        String pinyin = getStringOrEmpty(json, "py");
        String pinyinShort = getStringOrEmpty(json, "pys");
        return new ContactNameImpl(name, pinyin, pinyinShort);
    }

}
