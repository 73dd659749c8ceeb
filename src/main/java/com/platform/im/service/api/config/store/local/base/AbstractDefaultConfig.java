package com.platform.im.service.api.config.store.local.base;

/**
 * The configuration a conversation has before anything was set.
 */
public abstract class AbstractDefaultConfig {
}
