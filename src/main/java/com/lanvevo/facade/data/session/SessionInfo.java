package com.lanvevo.facade.data.session;

/**
 * The signed-in user's session as the screens read it: the user's avatar.
 */
public class SessionInfo {
    private final String avatarUrl;

    public SessionInfo(String avatarUrl) {
        this.avatarUrl = avatarUrl == null ? "" : avatarUrl;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
