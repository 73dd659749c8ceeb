package com.sdk.client.core.base.socket.transport;

/**
 * The state a session keeps about how its frames are encoded; one registry is made per session.
 */
public final class CodecRegistry {
}
