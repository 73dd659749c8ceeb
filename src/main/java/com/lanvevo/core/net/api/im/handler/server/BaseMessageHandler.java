package com.lanvevo.core.net.api.im.handler.server;

import com.sdk.framework.transport.socket.rpc.message.handler.base.MessageHandler;

/**
 * Adds nothing to MessageHandler. The contact handlers extend MessageHandler directly instead.
 */
public abstract class BaseMessageHandler extends MessageHandler {
    // Common base for the chat packet handlers.
}
