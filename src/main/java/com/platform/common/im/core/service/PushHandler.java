package com.platform.common.im.core.service;

/**
 * The push handler the platform client looks up in its ComponentRegistry.
 */
public interface PushHandler {
}
