package com.lanvevo.app.network.protocol.messages.command.inbound;

import com.d.b.b.a.o.json.JsonObject;
import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

/**
 * A handler of one kind of frame the server pushes over the long connection; the registry picks
 * it by its @Marker label and hands it the frame's parameters.
 */
public abstract class InboundHandler extends MessageHandler {

    @Override
    protected abstract void handle(JsonObject event);
}
