package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a FriendWrapper (the email blacklist of one user).
 */
public interface Friend {
}
