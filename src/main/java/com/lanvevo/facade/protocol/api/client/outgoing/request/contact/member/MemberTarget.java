package com.lanvevo.facade.protocol.api.client.outgoing.request.contact.member;

/**
 * The user a friend request is for, named by id or by username.
 */
public interface MemberTarget {

    enum TargetKind {
        BY_USER_ID,
        BY_USER_NAME
    }

    TargetKind getKind();
}
