package com.selvevik.sdk.core.base.remote.frame.handling.receive;

import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

/**
 * A handler that only receives its frame: the label is registered and the frame is taken without
 * further work unless a subclass overrides handle.
 */
public abstract class SimpleHandler extends MessageHandler {
}
