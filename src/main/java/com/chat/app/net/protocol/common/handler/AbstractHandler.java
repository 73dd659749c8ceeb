package com.chat.app.net.protocol.common.handler;

/**
 * Base of the chat protocol's message handlers.
 */
public abstract class AbstractHandler {
}
