package com.lanvevo.chat.manager;

import com.google.common.base.Optional;

/**
 * ProfileManager.
 */
public class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    public Optional<String> findNickname(Object userId) {
        return Optional.absent();
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }
}
