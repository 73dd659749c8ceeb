package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a RoomWrapper (a username change).
 */
public interface Room {
}
