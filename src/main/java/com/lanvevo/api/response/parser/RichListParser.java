/*
 * Reads the "srich" section of a response into a RichList: a cursor plus an optional immutable
 * list of RichItem entries built by RichItemParser. An empty section gives absent.
 */
package com.lanvevo.api.response.parser;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.parser.RichItemParser;
import com.lanvevo.client.network.api.response.result.model.sync.RichItem;
import com.lanvevo.client.network.api.response.result.model.sync.RichList;

import java.util.ArrayList;
import java.util.List;

final class RichListParser extends ParamsWriter {

    public static Optional<RichList> parseRichList(JsonObject rsp) {
        JsonObject list = getParams(rsp, "srich");
        if (!list.isEmpty()) {
            // Unlike the Optional cursors of the other sections, this cursor is a plain long, read
            // whenever the section is non-empty.
            long cursor = getLong(list, "");
            Optional<ImmutableList<RichItem>> richs = parseOptionalRichList(list);
            return Optional.of(new RichList(cursor, richs));
        } else {
            return Optional.absent();
        }
    }

    private static ImmutableList<RichItem> parseRichArray(JsonArray array) {
        List<RichItem> withbada = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject json = getParamsAt(array, i);
            RichItem rich = RichItemParser.parseRichItem(json);
            withbada.add(rich);
        }
        // The immutable copy keeps the parsed items from being changed after the RichList is
        // built.
        return ImmutableList.copyOf(withbada);
    }

    private static Optional<ImmutableList<RichItem>> parseOptionalRichList(JsonObject json) {
        // A missing array gives absent; a present but empty one gives a present empty list.
        if (json.has("")) {
            JsonArray array = getArray(json, "");
            ImmutableList<RichItem> items = parseRichArray(array);
            return Optional.of(items);
        } else {
            return Optional.absent();
        }
    }
}
