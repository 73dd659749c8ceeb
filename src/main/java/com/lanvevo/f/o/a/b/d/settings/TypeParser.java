/*
 * Reads the chat type from the "tp" value of a response's data object and stores it on the
 * listener; for group chats it also maps that same data object into group info.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.base.Optional;
import com.lanvevo.f.o.a.b.b.a.k.TypeListener;
import com.lanvevo.app.net.api.service.parser.contact.UserProfileMapper;

/**
 * Parser for type event message.
 *
 */
public final class TypeParser extends MessageUtils {

    public static TypeListener loadType(String json, TypeListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject dataObj = getDataObject(jsonObject);
        ChatType type = ChatType.from(getIntByKey("tp", dataObj));
        listener.setType(type);
        if (type == ChatType.GROUP) {
            listener.setGroupInfo(Optional.of(UserProfileMapper.map(dataObj)));
        }
        // Returns the same listener it was given so callers can chain; for non-group types the
        // group info is never set here.
        return listener;
    }

}
