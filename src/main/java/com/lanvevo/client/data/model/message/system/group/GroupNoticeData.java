package com.lanvevo.client.data.model.message.system.group;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.google.common.base.Optional;

import java.util.List;

/**
 * Users were invited into a group ("user_list"), with the names of invited people who have no
 * account yet ("unregister_refer_list").
 */
public final class GroupNoticeData implements GroupEvent {
    private final List<Long> userIds;
    private final Optional<List<String>> referList;

    public GroupNoticeData(List<Long> userIds, Optional<List<String>> referList) {
        this.userIds = userIds;
        this.referList = referList;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.INVITE_JOIN_GROUP;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public List<Long> getUserIds() {
        return userIds;
    }

    public Optional<List<String>> getReferList() {
        return referList;
    }

    /** The invited names without an account, as a mention list shows them. */
    public Optional<List<String>> getExtraNames() {
        return referList;
    }
}
