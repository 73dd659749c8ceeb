package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its "eernap" setting.
 */
public class ResourceErnapInfo {
    private final long resourceId;
    private final String eernap;

    public ResourceErnapInfo(long resourceId, String eernap) {
        this.resourceId = resourceId;
        this.eernap = eernap;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEernap() {
        return eernap;
    }
}
