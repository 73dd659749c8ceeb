package com.platform.client.service;

/**
 * The conversation service the platform client looks up in its ComponentRegistry.
 */
public interface ConversationService {
}
