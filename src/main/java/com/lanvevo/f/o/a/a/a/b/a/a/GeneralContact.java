package com.lanvevo.f.o.a.a.a.b.a.a;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.lanvevo.app.protocol.api.user.data.group.role.entry.GroupRoleDetail;
import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.lanvevo.f.n.j.GroupRole;

/**
 * A person as a member of a group: the profile, when it joined ("jrtms"), the remark the group
 * gives it, until when it is muted, whether the user follows it and its role.
 */
public final class GeneralContact extends GroupRoleDetail {
    private final ContactName name;
    private final String userName;
    private final String remark;
    private final long mutedEndTime;
    private final boolean following;
    private final GroupRole groupRole;

    public GeneralContact(long userId, ContactName name, String portrait, String signature, String userName,
                          String description, long joinTime, String remark, long mutedEndTime, boolean following,
                          GroupRole groupRole) {
        super(userId, new ContactNameImpl(name.getName(), name.getPinyin(), name.getAlias()), name.getName(),
                portrait, signature, description, joinTime);
        this.name = name;
        this.userName = userName;
        this.remark = remark;
        this.mutedEndTime = mutedEndTime;
        this.following = following;
        this.groupRole = groupRole;
    }

    @Override
    public String getName() {
        return name.getName();
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public Optional<String> getRemark() {
        return Optional.fromNullable(Strings.emptyToNull(remark));
    }

    public long getMutedEndTime() {
        return mutedEndTime;
    }

    public boolean isFollowing() {
        return following;
    }

    @Override
    public GroupRole getRole() {
        return groupRole;
    }
}
