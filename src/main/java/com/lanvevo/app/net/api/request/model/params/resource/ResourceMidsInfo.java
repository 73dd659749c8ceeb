package com.lanvevo.app.net.api.request.model.params.resource;

import com.google.common.base.Optional;
import com.lanvevo.chat.roster.GroupInfo;

import java.util.List;

/**
 * The users ("uids") and the member groups ("mids") to invite into a group ("rid").
 */
public class ResourceMidsInfo {
    private final long resourceId;
    private final Optional<List<Long>> uids;
    private final Optional<List<GroupInfo>> memberGroups;

    public ResourceMidsInfo(long resourceId, Optional<? extends List<Long>> uids,
                            Optional<? extends List<GroupInfo>> memberGroups) {
        this.resourceId = resourceId;
        this.uids = uids.isPresent() ? Optional.<List<Long>>of(uids.get()) : Optional.<List<Long>>absent();
        this.memberGroups = memberGroups.isPresent()
                ? Optional.<List<GroupInfo>>of(memberGroups.get()) : Optional.<List<GroupInfo>>absent();
    }

    public long getResourceId() {
        return resourceId;
    }

    public Optional<List<Long>> getUids() {
        return uids;
    }

    public Optional<List<GroupInfo>> getMemberGroups() {
        return memberGroups;
    }
}
