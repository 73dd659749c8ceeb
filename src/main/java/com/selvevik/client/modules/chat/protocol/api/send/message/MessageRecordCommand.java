/*
 * Outbound IBQ command that wraps one message record and hands the building of its JSON params to
 * the static record converter.
 */
package com.selvevik.client.modules.chat.protocol.api.send.message;

import com.selvevik.client.modules.chat.protocol.model.outbound.message.MessageRecord;
import com.selvevik.client.modules.chat.protocol.serializer.message.MessageRecordConverter;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "IBQ")
public final class MessageRecordCommand extends Command {

    private final MessageRecord messageRecord;

    public MessageRecordCommand(MessageRecord messageRecord) {
        this.messageRecord = messageRecord;
    }

    @Override
    protected JsonObject getParams() {
        // Conversion runs each time getParams is called rather than once in the constructor, so
        // nothing is cached between calls.
        return MessageRecordConverter.convert(messageRecord);
    }

}
