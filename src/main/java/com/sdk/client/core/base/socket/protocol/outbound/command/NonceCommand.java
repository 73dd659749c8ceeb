package com.sdk.client.core.base.socket.protocol.outbound.command;

import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.o.mapper.JsonSerializable;
import com.app.client.core.api.params.ParamsFactory;

/**
 * A command whose parameters are the json form of the nonce event it carries; the subclass gives
 * the label. An event that cannot be written sends empty parameters.
 */
public abstract class NonceCommand extends Command {
    private final JsonSerializable event;

    protected NonceCommand(JsonSerializable event) {
        this.event = event;
    }

    @Override
    protected JsonObject getParams() {
        try {
            return event == null ? ParamsFactory.newParams() : event.toJsonObject();
        } catch (Exception e) {
            return ParamsFactory.newParams();
        }
    }
}
