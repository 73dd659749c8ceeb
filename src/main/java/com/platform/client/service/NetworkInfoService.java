package com.platform.client.service;

/**
 * The network information service the platform client looks up in its ComponentRegistry.
 */
public interface NetworkInfoService {
}
