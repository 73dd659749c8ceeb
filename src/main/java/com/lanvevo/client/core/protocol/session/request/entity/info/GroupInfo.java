package com.lanvevo.client.core.protocol.session.request.entity.info;

/**
 * A request whose reply is a GroupInfoWrapper (binding a phone number with a code).
 */
public interface GroupInfo {
}
