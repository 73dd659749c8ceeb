package com.lanvevo.facade.protocol.account.auth.common.types;

/** What a verification code is asked for. */
public final class AuthCodeTypes {

    /** The step a code serves: logging in, registering, or either (the server decides). */
    public enum Scene {
        LOGIN,
        REGISTER,
        REGISTER_LOGIN
    }

    private AuthCodeTypes() {
    }
}
