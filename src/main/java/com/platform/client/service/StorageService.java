package com.platform.client.service;

/**
 * The storage service the platform client looks up in its ComponentRegistry.
 */
public interface StorageService {
}
