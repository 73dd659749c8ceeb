/*
 * Empty abstract base that only gives the common AbstractHandler type a local name.
 */
package com.chat.app.net.protocol.message.handler;

public abstract class MessageHandlerBase extends com.chat.app.net.protocol.common.handler.AbstractHandler {
}
