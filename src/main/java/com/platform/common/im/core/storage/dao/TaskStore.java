package com.platform.common.im.core.storage.dao;

/**
 * The task store the platform client looks up in its ComponentRegistry.
 */
public interface TaskStore {
}
