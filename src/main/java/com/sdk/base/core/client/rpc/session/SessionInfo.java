package com.sdk.base.core.client.rpc.session;

import com.lanvevo.core.manager.UserManager;

/** The logged-in session: user id and token. */
public final class SessionInfo {

    private final long userId;
    private final String token;

    public SessionInfo(long userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public static SessionInfo current() {
        return new SessionInfo(UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
    }

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
