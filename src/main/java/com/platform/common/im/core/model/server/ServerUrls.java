package com.platform.common.im.core.model.server;

/**
 * The three HTTP bases of one server set: the API, the upload server and the resource (file)
 * server.
 */
public final class ServerUrls {
    private final String apiUrl;
    private final String uploadUrl;
    private final String resourceUrl;

    public ServerUrls(String apiUrl, String uploadUrl, String resourceUrl) {
        this.apiUrl = apiUrl;
        this.uploadUrl = uploadUrl;
        this.resourceUrl = resourceUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
