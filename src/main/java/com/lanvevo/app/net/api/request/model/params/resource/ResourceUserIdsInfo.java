package com.lanvevo.app.net.api.request.model.params.resource;

import java.util.List;

/**
 * A group ("rid") and the users ("uids") a change applies to.
 */
public class ResourceUserIdsInfo {
    private final long resourceId;
    private final List<Long> uids;

    public ResourceUserIdsInfo(long resourceId, List<Long> uids) {
        this.resourceId = resourceId;
        this.uids = uids;
    }

    public long getResourceId() {
        return resourceId;
    }

    public List<Long> getUids() {
        return uids;
    }
}
