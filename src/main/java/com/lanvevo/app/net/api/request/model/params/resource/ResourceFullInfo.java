package com.lanvevo.app.net.api.request.model.params.resource;

import com.google.common.base.Optional;
import com.lanvevo.chat.roster.GroupInfo;

import java.util.List;

/**
 * What a new group is made of: the users to add ("uids"), the member groups picked from other
 * groups ("mids"), the group name ("rn") and its portrait ("pt"). Each part may be absent.
 */
public class ResourceFullInfo {
    private final Optional<List<Long>> uids;
    private final Optional<List<GroupInfo>> memberGroups;
    private final Optional<String> resourceName;
    private final Optional<String> pt;

    public ResourceFullInfo(Optional<? extends List<Long>> uids, Optional<? extends List<GroupInfo>> memberGroups,
                            Optional<String> resourceName, Optional<String> pt) {
        this.uids = uids.isPresent() ? Optional.<List<Long>>of(uids.get()) : Optional.<List<Long>>absent();
        this.memberGroups = memberGroups.isPresent()
                ? Optional.<List<GroupInfo>>of(memberGroups.get()) : Optional.<List<GroupInfo>>absent();
        this.resourceName = resourceName;
        this.pt = pt;
    }

    public Optional<List<Long>> getUids() {
        return uids;
    }

    public Optional<List<GroupInfo>> getMemberGroups() {
        return memberGroups;
    }

    public Optional<String> getResourceName() {
        return resourceName;
    }

    public Optional<String> getPt() {
        return pt;
    }
}
