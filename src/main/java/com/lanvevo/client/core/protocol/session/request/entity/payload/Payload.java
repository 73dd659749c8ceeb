package com.lanvevo.client.core.protocol.session.request.entity.payload;

/**
 * A request whose reply is a GenericWrapper (whether a username is free).
 */
public interface Payload {
    /** The username the request asked about. */
    String getUserName();
}
