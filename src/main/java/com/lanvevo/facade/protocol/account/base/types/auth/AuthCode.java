package com.lanvevo.facade.protocol.account.base.types.auth;

/** Verification codes the server sends by text or voice. */
public final class AuthCode {

    private AuthCode() {
    }

    /** What a code is asked for. */
    public enum Purpose {
        LOGIN,
        REGISTER,
        /** Logs a registered number in, registers a new one. */
        REGISTER_LOGIN
    }
}
