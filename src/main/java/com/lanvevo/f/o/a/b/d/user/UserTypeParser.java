/*
 * Chooses and builds the UserInfo subtype for a user data object: parseUser reads the "tp" contact
 * type through readType and sends official, bot and general users to their own parsers, while
 * every other type falls to a default that carries only the id. All four parsers take the id from
 * readUid, and the three full parsers gather the name parts into a NameInfo.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.chat.client.model.user.Contact.ContactType;
import com.core.domain.model.contact.FriendType;
import com.im.client.model.user.NameInfo;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.BotUserInfo;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.DefaultUserInfo;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.GeneralUserInfo;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.OfficialUserInfo;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.UserInfo;

final class UserTypeParser extends ParamsReader {

    public static UserInfo parseUser(JsonObject data) {
        UserInfo result;
        ContactType type = readType(data);
        // Any type without its own case, including UNKNOWN when "tp" is absent, produces a
        // DefaultUserInfo, so a new ContactType needs its own case and parser here to get more
        // than its id.
        switch (type) {
            case OFFICIAL:
                result = parseOfficialUser(data);
                break;
            case BOT:
                result = parseBotUser(data);
                break;
            case GENERAL:
                result = parseGeneralUser(data);
                break;
            default:
                result = parseDefaultUser(data);
                break;
        }
        return result;
    }

    /**
     * Bot users read the name parts, pt, un and sig through the OrEmpty helper, and des, "wmsg"
     * and "ihm" through the OrNull helper, plus four booleans; the constructor takes them in the
     * order des, sig, wmsg, im, icrp, icruc, ihm, ifb.
     */
    private static BotUserInfo parseBotUser(JsonObject data) {
        long id = readUid(data);
        String unk = getStringOrEmpty(data, "unk");
        String py = getStringOrEmpty(data, "py");
        String pys = getStringOrEmpty(data, "pys");
        String pt = getStringOrEmpty(data, "pt");
        String un = getStringOrEmpty(data, "un");
        String des = getStringOrNull(data, "des");
        String sig = getStringOrEmpty(data, "sig");
        String wmsg = getStringOrNull(data, "wmsg");
        boolean im = getBoolean(data, "im");
        boolean icrp = getBoolean(data, "icrp");
        boolean icruc = getBoolean(data, "icruc");
        String ihm = getStringOrNull(data, "ihm");
        boolean ifb = getBoolean(data, "ifb");
        NameInfo nameInfo = new NameInfo(unk, py, pys);
        BotUserInfo botUserInfo = new BotUserInfo(id, nameInfo, pt, un, des,
                sig, wmsg, im, icrp, icruc, ihm, ifb);
        return botUserInfo;
    }

    /**
     * General and official users read the same set of keys and differ only in the class they
     * build, so a key change to one parser must be mirrored in the other to keep them in step.
     */
    private static GeneralUserInfo parseGeneralUser(JsonObject data) {
        long id = readUid(data);
        String unk = getStringOrEmpty(data, "unk");
        String py = getStringOrEmpty(data, "py");
        String pys = getStringOrEmpty(data, "pys");
        String pt = getStringOrEmpty(data, "pt");
        boolean ol = getBoolean(data, "ol");
        long lat = getLong(data, "lat");
        int ft = getIntByKey("ft", data);
        String un = getStringOrEmpty(data, "un");
        String des = getStringOrNull(data, "des");
        FriendType friendType = FriendType.from(ft);
        NameInfo nameInfo = new NameInfo(unk, py, pys);
        return new GeneralUserInfo(id, nameInfo, pt,
                ol, lat, friendType, un, des);
    }

    private static OfficialUserInfo parseOfficialUser(JsonObject data) {
        long id = readUid(data);
        String unk = getStringOrEmpty(data, "unk");
        String py = getStringOrEmpty(data, "py");
        String pys = getStringOrEmpty(data, "pys");
        String pt = getStringOrEmpty(data, "pt");
        boolean ol = getBoolean(data, "ol");
        long lat = getLong(data, "lat");
        int ft = getIntByKey("ft", data);
        String un = getStringOrEmpty(data, "un");
        String des = getStringOrNull(data, "des");
        FriendType friendType = FriendType.from(ft);
        NameInfo nameInfo = new NameInfo(unk, py, pys);
        return new OfficialUserInfo(id, nameInfo,
                pt, ol, lat, friendType, un, des);
    }

    private static DefaultUserInfo parseDefaultUser(JsonObject data) {
        long id = readUid(data);
        return new DefaultUserInfo(id);
    }

    private static long readUid(JsonObject data) {
        return getLong(data, "uid");
    }

    /**
     * The fallback for a missing "tp" is UNKNOWN's own numeric value, so that case also goes
     * through ContactType.from like any other code.
     */
    private static ContactType readType(JsonObject data) {
        int defaultValue = ContactType.UNKNOWN.getValue();
        return ContactType.from(getIntOrDefault(data, "tp", defaultValue));
    }
}
