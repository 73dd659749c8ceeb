package com.selvevik.client.modules.chat.protocol.serializer.message;

import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonObject;
import com.selvevik.client.modules.chat.protocol.model.outbound.message.TitledEvent;

/**
 * Writes the parameters of the FDBT command: the event's id and its title.
 */
public final class TitledEventConverter {

    private TitledEventConverter() {
    }

    public static JsonObject convert(TitledEvent event) {
        return new ParamsBuilder()
                .putLong("id", event.getId())
                .putString("title", event.getTitle())
                .getParams();
    }
}
