package com.lanvevo.core.net.api.http.model.request.account;

import com.lanvevo.client.core.protocol.session.request.entity.info.Member;

/**
 * A password change: the old ("opwd") and the new one ("npwd").
 */
public class ChangePasswordRequest implements Member {
    private final String oldPassword;
    private final String newPassword;

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
