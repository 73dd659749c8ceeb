package com.platform.client.service;

/**
 * The push service the platform client looks up in its ComponentRegistry.
 */
public interface PushService {
}
