/*
 * Builds the lighter MemberListResponse.SimpleContact from one member JSON object: uid, a
 * three-part name, user name, description, portrait, signature and two flags, with no remark,
 * member id or commands. Strings use the empty-defaulting reader, and the name is always
 * constructed.
 */
package com.lanvevo.f.o.a.a.b.contactparsing;

import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.k.MemberListResponse;

public final class SimpleContactParser extends ParamsReader {
    public static MemberListResponse.SimpleContact parseContact(JsonObject json) {
        long uid = getLong(json, "uid");
        ContactName name = parseName(json);
        String userName = getStringOrEmpty(json, "un");
        String des = getStringOrEmpty(json, "des");
        String portrait = getStringOrEmpty(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        boolean isBot = getBoolean(json, "ib");
        boolean rmv = getBoolean(json, "rmv");
        // The arguments are positional: des and isBot come before portrait and sig here, unlike
        // the order in which they are read, so this order must match the SimpleContact
        // constructor.
        return new MemberListResponse.SimpleContact(uid, name, userName, des, isBot,
                portrait, sig, rmv);
    }

    private static ContactName parseName(JsonObject json) {
        String name = getStringOrEmpty(json, "unk");
        String pinyin = getStringOrEmpty(json, "py");
        String pinyinShort = getStringOrEmpty(json, "pys");
        return new ContactNameImpl(name, pinyin, pinyinShort);
    }
}
