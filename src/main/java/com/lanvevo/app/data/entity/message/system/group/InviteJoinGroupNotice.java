package com.lanvevo.app.data.entity.message.system.group;

import com.google.common.base.Optional;
import java.util.List;

/**
 * InviteJoinGroupNotice.
 */
public class InviteJoinGroupNotice {
    private List<Long> invitedIds;
    private Optional<List<Long>> mentions;

    public InviteJoinGroupNotice(List<Long> invitedIds, Optional<List<Long>> mentions) {
        this.invitedIds = invitedIds;
        this.mentions = mentions;
    }
}
