package com.lanvevo.app.protocol.api.user.data.group.role.entry;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.core.sdk.remote.proto.group.member.roster.item.entry.record.GeneralContactRecord;

/** A general user in the owner's friend list, with the remark the owner gave, when there is one. */
public final class GroupRoleEntry extends GeneralContactRecord {
    private final String avatar;

    public GroupRoleEntry(long userId, String name, String remark, String avatar) {
        super(userId, name, Optional.fromNullable(Strings.emptyToNull(remark)));
        this.avatar = avatar;
    }

    public long getId() {
        return getUserId();
    }

    public String getAvatar() {
        return avatar;
    }
}
