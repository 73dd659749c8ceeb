/*
 * Reads a contact record from a JSON reply's data object and fills a ContactTarget with its id,
 * type, member roles and block flag.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.sdk.api.model.data.entity.im.chat.conversation.typed.member.ChatMember;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.data.reader.UserListReader;
import com.lanvevo.f.o.a.b.b.a.wrapper.ContactTarget;

import java.util.ArrayList;

public final class ContactParser extends MessageUtils {
    public static void parse(final String jsonString, final ContactTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        final JsonObject data = getDataObject(root);
        response.setId(getLong(data, ""));
        response.setType(getIntByKey("", data));
        // When UserListReader yields no value, a new empty list is stored instead, so the roles
        // are still set.
        response.setRoles(UserListReader.read("", data).or(new ArrayList<ChatMember>()));
        // Only the value 1 marks the flag: for example 1 gives true, and 0 or -1 give false.
        response.setExistsBlack( getIntOrMinusOne(data, "existsBlack") == 1 );
    }
}
