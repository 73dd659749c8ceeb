package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * A group ("rid") and its self-destruct setting ("essd").
 */
public class ResourceEssdInfo {
    private final long resourceId;
    private final String essd;

    public ResourceEssdInfo(long resourceId, String essd) {
        this.resourceId = resourceId;
        this.essd = essd;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getEssd() {
        return essd;
    }
}
