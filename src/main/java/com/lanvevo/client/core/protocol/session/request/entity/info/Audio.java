package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is an AudioWrapper (user settings to change).
 */
public interface Audio {
}
