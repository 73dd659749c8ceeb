package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and one member of it ("tuid").
 */
public class ResourceTuidOnlyInfo {
    private final long resourceId;
    private final long targetUid;

    public ResourceTuidOnlyInfo(long resourceId, long targetUid) {
        this.resourceId = resourceId;
        this.targetUid = targetUid;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getTargetUid() {
        return targetUid;
    }
}
