package com.platform.client.service;

/**
 * The settings service the platform client looks up in its ComponentRegistry.
 */
public interface SettingsService {
}
