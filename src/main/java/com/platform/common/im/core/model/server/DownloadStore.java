package com.platform.common.im.core.model.server;

/**
 * The download store the platform client looks up in its ComponentRegistry.
 */
public interface DownloadStore {
}
