/*
 * Converts the bot command list between a JsonArray and an ImmutableList of ChatEntry, element by
 * element through ChatEntryJson, keeping the order. BotUserJson uses it for the cmds key.
 */
package com.lanvevo.f.d.g.user;

import com.core.domain.model.bot.ChatEntry;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.google.common.collect.ImmutableList;

/**
 * ChatEntry列表JSON
 */
public final class UserListJson {

    /**
     * 解码列表
     *
     * @param array 列表
     * @return 列表数据
     */
    public static ImmutableList<ChatEntry> decodeList(JsonArray array) throws JsonException {
        ImmutableList.Builder<ChatEntry> builder = new ImmutableList.Builder<>();
        // An empty array gives an empty list. Any JsonException raised while reading an element
        // propagates, and no partial list is returned.
        for (int i = 0; i < array.size(); i++) {
            builder.add(ChatEntryJson.fromJson(array.getObject(i)));
        }
        return builder.build();
    }

    public static JsonArray encodeList(ImmutableList<ChatEntry> cmds) {
        JsonArray array = ParamsWriter.newArray();
        for (ChatEntry cmd : cmds) {
            array.add(ChatEntryJson.toJson(cmd));
        }
        return array;
    }
}
