package com.selvevik.client.modules.chat.protocol.serializer.message;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.message.SequenceEvent;

/**
 * Writes the parameters of the UBTL command: the event's id and its sequence number.
 */
public final class SequenceEventConverter {

    private SequenceEventConverter() {
    }

    public static JsonObject convert(SequenceEvent event) {
        return new ParamsBuilder()
                .putLong("id", event.getId())
                .putLong("seq", event.getSequence())
                .getParams();
    }
}
