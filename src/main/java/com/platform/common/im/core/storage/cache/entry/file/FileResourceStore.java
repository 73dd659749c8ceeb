package com.platform.common.im.core.storage.cache.entry.file;

/**
 * The file resource store the platform client looks up in its ComponentRegistry.
 */
public interface FileResourceStore {
}
