package com.lanvevo.core.event.bus;

import com.platform.common.im.core.event.bus.UserInfoSource;

/**
 * The user information the platform client listens to; registered as the UserInfoSource.
 */
public final class UserInfoProvider implements UserInfoSource {

    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    private UserInfoProvider() {
    }

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }
}
