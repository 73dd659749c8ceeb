package com.lanvevo.facade.protocol.account.base.types.auth;

/** The kinds of verification code requests. */
public final class VerifyCode {

    /** What a verified code is used for. */
    public enum Action {
        LOGIN,
        REGISTER
    }

    /** Why a code is asked for. */
    public enum Purpose {
        REGISTER_LOGIN
    }

    /** The business a code belongs to. */
    public enum BizCategory {
        BIND_PHONE
    }

    private VerifyCode() {
    }
}
