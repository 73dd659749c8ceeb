package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a PresenceHolder (the blacklist query).
 */
public interface Presence {
}
