package com.platform.client.service;

/**
 * The app information service the platform client looks up in its ComponentRegistry.
 */
public interface AppInfoService {
}
