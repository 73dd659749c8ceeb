/*
 * Empty abstract extension of AbstractRemoveHandler that inherits only the currentUserId helper.
 */
package com.chat.app.net.protocol.message.handler.chat;

public abstract class AbstractSupervisorHandler extends AbstractRemoveHandler {
}
