package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a PhotoWrapper (a settings change).
 */
public interface Photo {
}
