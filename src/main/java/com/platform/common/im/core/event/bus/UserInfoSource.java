package com.platform.common.im.core.event.bus;

/**
 * The source of user information the platform client looks up in its ComponentRegistry.
 */
public interface UserInfoSource {
}
