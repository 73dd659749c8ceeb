package com.lanvevo.client.core.protocol.session.request.entity.owner;

/**
 * A request whose reply is a ConversationConfig (a registration).
 */
public interface Owner {
}
