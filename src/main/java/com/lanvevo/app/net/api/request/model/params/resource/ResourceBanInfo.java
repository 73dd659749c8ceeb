package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * Bans or unbans a member ("tuid") in a group ("rid").
 */
public class ResourceBanInfo {
    private final long resourceId;
    private final long targetUid;
    private final boolean banned;

    public ResourceBanInfo(long resourceId, long targetUid, boolean banned) {
        this.resourceId = resourceId;
        this.targetUid = targetUid;
        this.banned = banned;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public boolean isBanned() {
        return banned;
    }
}
