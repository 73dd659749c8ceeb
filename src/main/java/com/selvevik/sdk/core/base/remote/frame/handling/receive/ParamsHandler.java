package com.selvevik.sdk.core.base.remote.frame.handling.receive;

import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

/**
 * A handler of frames that carry parameters: the subclass reads them in handle(JsonObject); the
 * registry picks it by its @Marker label.
 */
public abstract class ParamsHandler extends MessageHandler {
}
