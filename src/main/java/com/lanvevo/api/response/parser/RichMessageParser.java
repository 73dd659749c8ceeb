/*
 * Reads the "rich" section of a response into a RichMessage. It combines an optional cursor, the
 * group chats from GroupChatParser and the messages from ChatMessageParser, all read from the same
 * nested object. An empty section gives absent.
 */
package com.lanvevo.api.response.parser;

import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.network.api.common.model.group.GroupChat;
import com.lanvevo.client.network.api.response.result.model.sync.RichMessage;

final class RichMessageParser extends ParamsWriter {

    public static Optional<RichMessage> parseRichMessage(JsonObject jsonObject) {
        JsonObject json = getParams(jsonObject, "rich");
        if (!json.isEmpty()) {
            Optional<Long> cursor = getLongOptional(json, "");
            Optional<ImmutableList<GroupChat>> groupChats = GroupChatParser.parseGroupChats(json);
            return Optional.of(new RichMessage(cursor, groupChats, ChatMessageParser.parseOptionalMessages(json)));
        } else {
            return Optional.absent();
        }
    }
}
