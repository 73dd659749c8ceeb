/*
 * Builds a ServerUserData profile from a response's data object and passes it to a
 * UserProfileListener, combining "uid", the "tp" contact type, a NameInfo from "unk", "py" and
 * "pys", and the "pt", "sig", "un" and "des" strings.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.chat.client.model.user.Contact.ContactType;
import com.im.client.model.user.NameInfo;
import com.chat.client.data.remote.sync.conversation.ServerUserData;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.lanvevo.f.o.a.b.b.a.l.UserProfileListener;

/**
 * 用户信息解析器
 *
 */
public final class UserProfileParser extends MessageUtils {

    public static void loadUserProfile(String json, UserProfileListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        long userId = getLong(content, "uid");
        int tpCode = getIntOrMinusOne(content, "tp");
        ContactType type = ContactType.from(tpCode);
        String unk = getStringOrEmpty(content, "unk");
        String py = getStringOrEmpty(content, "py");
        String pys = getStringOrEmpty(content, "pys");
        NameInfo nameInfo = new NameInfo(unk, py, pys);
        // pt, un and des are read as Optionals and unwrapped with orNull, so an absent value
        // reaches the profile as null, whereas sig goes through the OrEmpty helper.
        Optional<String> pt = getStringOptional(content, "pt");
        String sig = getStringOrEmpty(content, "sig");
        Optional<String> un = getStringOptional(content, "un");
        Optional<String> des = getStringOptional(content, "des");

        // The last constructor argument is always a constant empty string.
        ServerUserData profile = new ServerUserData(userId, type, nameInfo,
                pt.orNull(), sig, un.orNull(), des.orNull(), "");
        listener.setUserProfile(profile);
    }

}
