/*
 * Outbound UBTL command that wraps one sequence event and hands the building of its JSON params to
 * the static sequence converter.
 */
package com.selvevik.client.modules.chat.protocol.api.send.message;

import com.selvevik.client.modules.chat.protocol.model.outbound.message.SequenceEvent;
import com.selvevik.client.modules.chat.protocol.serializer.message.SequenceEventConverter;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "UBTL")
public final class SequenceEventCommand extends Command {

    private final SequenceEvent sequenceEvent;

    public SequenceEventCommand(SequenceEvent sequenceEvent) {
        this.sequenceEvent = sequenceEvent;
    }

    @Override
    protected JsonObject getParams() {
        // Conversion runs each time getParams is called rather than once in the constructor, so
        // nothing is cached between calls.
        return SequenceEventConverter.convert(sequenceEvent);
    }

}
