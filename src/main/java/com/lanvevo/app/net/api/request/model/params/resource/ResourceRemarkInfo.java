package com.lanvevo.app.net.api.request.model.params.resource;

/**
 * The remark the signed-in user gives a group ("rid", "rmk").
 */
public class ResourceRemarkInfo {
    private final long resourceId;
    private final String remark;

    public ResourceRemarkInfo(long resourceId, String remark) {
        this.resourceId = resourceId;
        this.remark = remark;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getRemark() {
        return remark;
    }
}
