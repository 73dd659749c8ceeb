package com.lanvevo.client.core.protocol.session.request.entity.owner;

/**
 * A request whose reply is a ChatRoomDetail (a login).
 */
public interface ChatRoomHolder {
}
