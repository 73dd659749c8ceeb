package com.lanvevo.core.net.api.http.model.body.profile;

import com.lanvevo.client.core.protocol.session.request.entity.payload.Payload;

/**
 * The username ("un") to check.
 */
public class NameCheckInfo implements Payload {
    private final String userName;

    public NameCheckInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
