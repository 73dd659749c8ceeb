package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and the member a request is about ("tuid"), such as the one to remove.
 */
public class ResourceTuidInfo {
    private final long resourceId;
    private final long targetUid;

    public ResourceTuidInfo(long resourceId, long targetUid) {
        this.resourceId = resourceId;
        this.targetUid = targetUid;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getRoomId() {
        return resourceId;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public long getTuid() {
        return targetUid;
    }
}
