package com.lanvevo.core.net.api.http.model.body.security;

import com.google.common.base.Optional;

/**
 * Deletes the account; the password ("pwd") is sent when the account has one.
 */
public class DeleteAccountInfo {
    private final String password;

    public DeleteAccountInfo(String password) {
        this.password = password;
    }

    public Optional<String> getPassword() {
        return Optional.fromNullable(password);
    }
}
