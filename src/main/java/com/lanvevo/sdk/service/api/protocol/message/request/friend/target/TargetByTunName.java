package com.lanvevo.sdk.service.api.protocol.message.request.friend.target;

import com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member.MemberTarget;

/**
 * A friend request for a user named by username ("tun").
 */
public class TargetByTunName implements MemberTarget {
    private final String userName;

    public TargetByTunName(String userName) {
        this.userName = userName;
    }

    @Override
    public TargetKind getKind() {
        return TargetKind.BY_USER_NAME;
    }

    public String getUserName() {
        return userName;
    }
}
