package com.lanvevo.facade.net.model.request.user.account.password;

import com.lanvevo.core.net.api.http.model.request.account.ChangePasswordRequest;

/**
 * The password change the reset screen sends: the old and the new password, as any password
 * change ("opwd", "npwd").
 */
public class ResetPwdRequest extends ChangePasswordRequest {

    public ResetPwdRequest(String oldPassword, String newPassword) {
        super(oldPassword, newPassword);
    }
}
