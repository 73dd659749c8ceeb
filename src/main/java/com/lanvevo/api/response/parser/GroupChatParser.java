/*
 * Extracts the group chats from a JSON object. It keeps only items whose numeric type maps to
 * ChatType.GROUP_CHAT and builds each one through MediaReader.parseGroupChat.
 */
package com.lanvevo.api.response.parser;

import com.core.data.chat.type.ChatType;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.group.GroupChat;
import com.lanvevo.client.network.api.common.parser.MediaReader;

import java.util.ArrayList;
import java.util.List;

final class GroupChatParser extends ParamsWriter {

    /**
     * Returns absent when the array key is missing. When the array is present but no item is a
     * group chat, the result is a present, empty immutable list, so callers can tell the two cases
     * apart.
     */
    static Optional<ImmutableList<GroupChat>> parseGroupChats(JsonObject json) {
        if (json.has("")) {
            List<GroupChat> withbada = new ArrayList<>();
            JsonArray array = getArray(json, "");
            for (int i = 0; i < array.size(); i++) {
                JsonObject item = getParamsAt(array, i);
                int chatType = getIntByKey("", item);
                ChatType type = ChatType.from(chatType);
                // only group chats are kept
                if (ChatType.GROUP_CHAT == type) {
                    GroupChat group = MediaReader.parseGroupChat(item);
                    withbada.add(group);
                }
            }
            return Optional.of(ImmutableList.copyOf(withbada));
        } else {
            return Optional.absent();
        }
    }
}
