/*
 * Reads an optional feed page from the nested "acich" object of a response: a cursor, a count and
 * a list of FullContact entries. parseFeedPage returns absent when that object is empty.
 * parseFeedItems separates a missing list, which gives absent, from an empty one, which gives a
 * present list with zero items.
 */
package com.lanvevo.api.response.parser;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.contact.FullContact;
import com.lanvevo.f.o.a.a.b.contactparsing.FullContactParser;
import com.lanvevo.client.network.api.response.result.model.sync.FeedPage;

import java.util.ArrayList;
import java.util.List;

final class FeedPageParser extends ParamsWriter {

    public static Optional<FeedPage> parseFeedPage(JsonObject jsonObject) {

        Optional<FeedPage> result = Optional.absent();
        JsonObject json = getParams(jsonObject, "acich");
        if (!json.isEmpty()) {
            // Cursor and count stay Optional, so a page can exist with either of them missing.
            Optional<Long> cursor = getLongOptional(json, "");
            Optional<Integer> count = getIntOptional(json, "cnt");

            Optional<ImmutableList<FullContact>> feeds = parseFeedItems(json);

            result = Optional.of(new FeedPage(cursor, count, feeds));
        }

        return result;
    }

    private static Optional<ImmutableList<FullContact>> parseFeedItems(JsonObject jsonObject) {
        Optional<ImmutableList<FullContact>> result = Optional.absent();

        if (jsonObject.has("")) {
            List<FullContact> feeds = new ArrayList<>();
            JsonArray array = getArray(jsonObject, "");
            for (int i = 0; i < array.size(); i++) {
                JsonObject item = getParamsAt(array, i);
                FullContact feed = FullContactParser.parseContact(item);
                feeds.add(feed);
            }
            // The immutable copy stops callers from changing the parsed feed list.
            result = Optional.of(ImmutableList.copyOf(feeds));
        }

        return result;
    }
}
