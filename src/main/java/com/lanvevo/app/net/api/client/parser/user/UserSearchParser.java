package com.lanvevo.app.net.api.client.parser.user;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.a.b.contactparsing.ProfileParser;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;

/** Reads the users a search by user name found: the profiles of "ul" in the data object, in order. */
public final class UserSearchParser extends MessageUtils {

    public static void loadUserSearch(String json, UserSearchResult result) throws JsonException {
        JsonObject content = getDataObject(parseJson(json));
        JsonArray array = getArray(content, "ul");
        ImmutableList.Builder<UserSearchResult.UserSearchItem> items = ImmutableList.builder();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                items.add(ProfileParser.parseProfile(array.getObject(i)));
            }
        }
        result.setResults(items.build());
    }
}
