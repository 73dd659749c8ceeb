package com.lanvevo.core.net.api.http.model.body.security;

import com.lanvevo.client.core.protocol.session.request.entity.info.Repository;

/**
 * The email address ("eml") to send to.
 */
public class EmailInfo implements Repository {
    private final String email;

    public EmailInfo(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
