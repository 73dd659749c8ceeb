package com.platform.client.service;

/**
 * The sync handler the platform client looks up in its ComponentRegistry.
 */
public interface SyncHandler {
}
