package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its "erma" setting.
 */
public class ResourceErmaInfo {
    private final long resourceId;
    private final String erma;

    public ResourceErmaInfo(long resourceId, String erma) {
        this.resourceId = resourceId;
        this.erma = erma;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getErma() {
        return erma;
    }
}
