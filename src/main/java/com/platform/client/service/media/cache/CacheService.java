package com.platform.client.service.media.cache;

/**
 * The media cache service the platform client looks up in its ComponentRegistry.
 */
public interface CacheService {
}
