package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its "emarm" setting.
 */
public class ResourceEmarmInfo {
    private final long resourceId;
    private final String emarm;

    public ResourceEmarmInfo(long resourceId, String emarm) {
        this.resourceId = resourceId;
        this.emarm = emarm;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEmarm() {
        return emarm;
    }
}
