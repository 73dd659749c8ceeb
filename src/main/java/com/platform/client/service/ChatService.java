package com.platform.client.service;

/**
 * The chat service the platform client looks up in its ComponentRegistry.
 */
public interface ChatService {
}
