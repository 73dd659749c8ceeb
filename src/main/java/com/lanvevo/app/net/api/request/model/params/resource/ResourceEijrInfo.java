package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its "eijr" setting.
 */
public class ResourceEijrInfo {
    private final long resourceId;
    private final String eijr;

    public ResourceEijrInfo(long resourceId, String eijr) {
        this.resourceId = resourceId;
        this.eijr = eijr;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEijr() {
        return eijr;
    }
}
