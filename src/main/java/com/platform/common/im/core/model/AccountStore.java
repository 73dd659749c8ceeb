package com.platform.common.im.core.model;

/**
 * The account store the platform client looks up in its ComponentRegistry.
 */
public interface AccountStore {
}
