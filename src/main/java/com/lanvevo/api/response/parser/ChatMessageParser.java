package com.lanvevo.api.response.parser;

import com.app.client.core.api.params.ParamsWriter;
import com.core.base.common.lib.util.LogUtil;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.lanvevo.app.remote.api.chat.message.sync.model.chat.ChatMessageProto;
import com.lanvevo.core.net.im.codec.parser.message.MessageParser;
import com.shared.chat.exception.UnknownTypeException;

/**
 * Reads the messages ("msgs") of a sync section; a message of an unknown chat type is skipped.
 */
final class ChatMessageParser extends ParamsWriter {

    static Optional<ImmutableList<ChatMessageProto>> parseOptionalMessages(JsonObject json) {
        if (!json.has("msgs")) {
            return Optional.absent();
        }
        JsonArray array = getArray(json, "msgs");
        ImmutableList.Builder<ChatMessageProto> messages = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            try {
                messages.add(MessageParser.parseMessage(getParamsAt(array, i)));
            } catch (UnknownTypeException e) {
                LogUtil.log(e);
            }
        }
        return Optional.of(messages.build());
    }
}
