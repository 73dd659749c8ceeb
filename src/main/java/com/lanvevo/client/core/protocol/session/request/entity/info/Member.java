package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a MemberWrapper (a password change).
 */
public interface Member {
}
