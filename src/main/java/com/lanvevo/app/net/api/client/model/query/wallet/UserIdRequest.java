package com.lanvevo.app.net.api.client.model.query.wallet;

/**
 * A user, by id.
 */
public class UserIdRequest {

    private final String userId;

    public UserIdRequest(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
