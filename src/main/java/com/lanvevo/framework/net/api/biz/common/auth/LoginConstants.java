package com.lanvevo.framework.net.api.biz.common.auth;

/** Constants of the login protocol. */
public final class LoginConstants {

    /** What a verification code is asked for: logging in, registering, or either (by the answer). */
    public enum Mode {
        LOGIN,
        REGISTER,
        REGISTER_LOGIN
    }

    private LoginConstants() {
    }
}
