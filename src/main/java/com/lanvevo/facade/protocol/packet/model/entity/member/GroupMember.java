package com.lanvevo.facade.protocol.packet.model.entity.member;

import com.google.common.base.Optional;

/** A member as a member list or a sync sends it: the user id, and the nickname and user type when sent. */
public class GroupMember {
    private final long userId;
    private final String nickname;
    private final Integer userType;

    public GroupMember(long userId, String nickname, Integer userType) {
        this.userId = userId;
        this.nickname = nickname;
        this.userType = userType;
    }

    public long getUserId() {
        return userId;
    }

    public Optional<String> getNickname() {
        return Optional.fromNullable(nickname);
    }

    /** The user type as Contact.ContactType values it. */
    public Optional<Integer> getUserType() {
        return Optional.fromNullable(userType);
    }
}
