package com.lanvevo.core.net.api.http.model.request.account;

/**
 * A new email address and the account password that allows the change ("eml", "pwd").
 */
public class ChangeMailRequest {
    private final String email;
    private final String password;

    public ChangeMailRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
