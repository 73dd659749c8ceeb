package com.core.model.protocol.data.room.update.change.record;

/** A member of a group as a member-list change names it: the group, the user and the profile. */
public final class MemberRecord {

    private final long groupId;
    private final long id;
    private final String nickname;
    private final String avatar;

    public MemberRecord(long groupId, long id, String nickname, String avatar) {
        this.groupId = groupId;
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
