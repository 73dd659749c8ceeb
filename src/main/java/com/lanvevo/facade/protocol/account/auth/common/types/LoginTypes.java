package com.lanvevo.facade.protocol.account.auth.common.types;

/** What a verification code is checked for. */
public final class LoginTypes {

    /** The step the checked code opens: a login or a registration. */
    public enum Scene {
        LOGIN,
        REGISTER
    }

    private LoginTypes() {
    }
}
