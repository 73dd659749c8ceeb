package com.platform.common.im.core.service;

/**
 * The sync service the platform client looks up in its ComponentRegistry.
 */
public interface SyncService {
}
