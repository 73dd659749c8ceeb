package com.platform.common.im.core.model;

/**
 * The user store the platform client looks up in its ComponentRegistry.
 */
public interface UserStore {
}
