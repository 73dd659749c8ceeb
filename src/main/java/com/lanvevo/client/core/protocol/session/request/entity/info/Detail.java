package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a DetailWrapper (a blacklist change).
 */
public interface Detail {
}
