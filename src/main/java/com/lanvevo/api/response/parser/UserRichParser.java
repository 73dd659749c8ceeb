/*
 * Reads the "uich" section of a response into a UserRich: an optional cursor plus an optional
 * immutable list of FullContact entries, each built by FullContactParser. An empty section gives
 * absent. Inside the section, a missing array gives absent and an empty array gives a present
 * empty list.
 */
package com.lanvevo.api.response.parser;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.contact.FullContact;
import com.lanvevo.f.o.a.a.b.contactparsing.FullContactParser;
import com.lanvevo.client.network.api.response.result.model.sync.UserRich;

import java.util.ArrayList;
import java.util.List;

final class UserRichParser extends ParamsWriter {

    public static Optional<UserRich> parseUserRich(JsonObject json) {

        Optional<UserRich> result = Optional.absent();
        JsonObject feedList = getParams(json, "uich");
        if (!feedList.isEmpty()) {
            // The cursor stays Optional, so a section can carry users without one.
            Optional<Long> cursor = getLongOptional(feedList, "");
            Optional<ImmutableList<FullContact>> users = parseOptionalUserList(feedList);
            result = Optional.of(new UserRich(cursor, users));
        }

        return result;
    }

    private static Optional<ImmutableList<FullContact>> parseOptionalUserList(JsonObject jsonObject) {
        Optional<ImmutableList<FullContact>> result = Optional.absent();

        if (jsonObject.has("")) {
            List<FullContact> users = new ArrayList<>();
            JsonArray array = getArray(jsonObject, "");
            for (int i = 0; i < array.size(); i++) {
                JsonObject item = getParamsAt(array, i);
                FullContact user = FullContactParser.parseContact(item);
                users.add(user);
            }
            // The immutable copy keeps the parsed contacts from being changed after the UserRich
            // is built.
            result = Optional.of(ImmutableList.copyOf(users));
        }

        return result;
    }
}
