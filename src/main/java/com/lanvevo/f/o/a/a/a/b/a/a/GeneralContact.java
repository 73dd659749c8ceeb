package com.lanvevo.f.o.a.a.a.b.a.a;

import com.chat.client.data.remote.sync.conversation.peer.server.profile.GeneralConversation;
import com.d.a.l.k.ContactName;
import com.d.a.l.k.ContactNameImpl;
import com.lanvevo.f.n.j.GroupRole;

/**
 * A person as a member of a group: the profile, when it joined ("jrtms"), the remark the group
 * gives it, until when it is muted, whether the user follows it and its role.
 */
public final class GeneralContact extends GeneralConversation {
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
                portrait, signature, description, joinTime, "");
        this.name = name;
        this.userName = userName;
        this.remark = remark;
        this.mutedEndTime = mutedEndTime;
        this.following = following;
        this.groupRole = groupRole;
    }

    public ContactName getName() {
        return name;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemark() {
        return remark;
    }

    public long getMutedEndTime() {
        return mutedEndTime;
    }

    public boolean isFollowing() {
        return following;
    }

    public GroupRole getGroupRole() {
        return groupRole;
    }
}
