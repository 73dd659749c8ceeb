package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a VideoWrapper (a privacy change).
 */
public interface Video {
}
