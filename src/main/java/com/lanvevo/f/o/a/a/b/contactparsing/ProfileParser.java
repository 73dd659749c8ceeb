/*
 * Maps one profile JSON object to a UserSearchItem. userName, name and portrait use the
 * null-returning reader, while sig defaults to empty. The tp code is converted through
 * ContactType.from.
 */
package com.lanvevo.f.o.a.a.b.contactparsing;

import com.chat.client.model.user.Contact.ContactType;
import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;

public final class ProfileParser extends ParamsReader {
    public static UserSearchResult.UserSearchItem parseProfile(JsonObject json) {
        long uid = getLong(json, "uid");
        String userName = getStringOrNull(json, "un");
        String name = getStringOrNull(json, "unk");
        String portrait = getStringOrNull(json, "pt");
        String sig = getStringOrEmpty(json, "sig");
        ContactType type = ContactType.from(getIntByKey("tp", json));
        return new UserSearchResult.UserSearchItem(uid, userName, name, portrait, sig, type);
    }
}
