package com.sdk.framework.transport.socket.rpc.message.handler.base;

import com.d.b.b.a.o.json.JsonObject;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;

/**
 * Handles the inbound frames whose label the subclass names with @Marker. A subclass overrides
 * either handle(JsonPacket) or handle(JsonObject); by default the packet goes on to the
 * JsonObject form.
 */
public abstract class MessageHandler {

    protected MessageHandler() {
    }

    /** Entry point used by the registry for each inbound frame of this handler's label. */
    public final void process(JsonPacket packet) {
        handle(packet);
    }

    protected void handle(JsonPacket packet) {
        handle((JsonObject) packet);
    }

    protected void handle(JsonObject params) {
    }
}
