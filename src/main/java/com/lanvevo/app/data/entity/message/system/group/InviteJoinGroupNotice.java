package com.lanvevo.app.data.entity.message.system.group;

import com.d.a.c.e.b.c.a.group.GroupEvent;
import com.d.a.l.b.c.a.type.SystemMessageType;
import com.google.common.base.Optional;
import java.util.List;

/**
 * InviteJoinGroupNotice.
 */
public class InviteJoinGroupNotice implements GroupEvent {
    private List<Long> invitedIds = new java.util.ArrayList<>();
    private Optional<List<Long>> mentions = Optional.absent();

    public InviteJoinGroupNotice(List<Long> invitedIds, Optional<List<Long>> mentions) {
        this.invitedIds = invitedIds;
        this.mentions = mentions;
    }

    public SystemMessageType getType() {
        return null;
    }

    public boolean isNull() {
        return false;
    }
}
