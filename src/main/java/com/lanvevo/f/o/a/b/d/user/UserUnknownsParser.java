/*
 * Turns each element of a response's "ul" array into a profile through ProfileParser and hands the
 * immutable list, in array order, to a UserSearchResult.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.a.b.contactparsing.ProfileParser;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;

/**
 * 解析未知联系人
 *
 */
public final class UserUnknownsParser extends MessageUtils {

    public static void loadUserUnknowns(String json, UserSearchResult listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        JsonArray array = getArray(content, "ul");
        // An empty "ul" array still delivers an empty list, and no presence check guards the key.
        ImmutableList.Builder builder = new ImmutableList.Builder<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = array.getObject(i);
            builder.add(ProfileParser.parseProfile(object));
        }
        listener.setResults(builder.build());
    }

}
