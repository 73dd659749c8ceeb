package com.lanvevo.app.protocol.api.user.data.group.role.entry;

import com.chat.client.model.user.Contact;
import com.platform.client.protocol.response.user.data.friend.list.entry.typed.ServerItem;

/** A general user in the owner's friend list, with the remark the owner gave. */
public final class GroupRoleEntry extends ServerItem {

    private final String remark;
    private final String avatar;

    public GroupRoleEntry(long userId, String name, String remark, String avatar) {
        super(userId, name, Contact.ContactType.GENERAL);
        this.remark = remark;
        this.avatar = avatar;
    }

    public long getId() {
        return getUserId();
    }

    public String getRemark() {
        return remark;
    }

    public String getAvatar() {
        return avatar;
    }
}
