/*
 * Outbound FDBT command that wraps one titled event and hands the building of its JSON params to
 * the static titled converter.
 */
package com.selvevik.client.modules.chat.protocol.api.send.message;

import com.selvevik.client.modules.chat.protocol.model.outbound.message.TitledEvent;
import com.selvevik.client.modules.chat.protocol.serializer.message.TitledEventConverter;
import com.client.sdk.core.impl.annotation.Label;
import com.d.b.b.a.o.json.JsonObject;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

@Label(name = "FDBT")
public final class TitledEventCommand extends Command {

    private final TitledEvent titledEvent;

    public TitledEventCommand(TitledEvent titledEvent) {
        this.titledEvent = titledEvent;
    }

    @Override
    protected JsonObject getParams() {
        // Conversion runs each time getParams is called rather than once in the constructor, so
        // nothing is cached between calls.
        return TitledEventConverter.convert(titledEvent);
    }

}
