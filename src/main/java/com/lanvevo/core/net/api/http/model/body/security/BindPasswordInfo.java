package com.lanvevo.core.net.api.http.model.body.security;

import com.lanvevo.client.core.protocol.session.request.entity.info.SettingsReader;

/**
 * The password to bind to the account ("pwd").
 */
public class BindPasswordInfo implements SettingsReader {
    private final String password;

    public BindPasswordInfo(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
