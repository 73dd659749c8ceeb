package com.lanvevo.facade.protocol.app.core.common.types;

/** The kinds of business a verification code can be asked for. */
public final class BusinessTypes {

    /** What the code is for: logging in, registering, or either (the server decides). */
    public enum BusinessType {
        LOGIN,
        REGISTER,
        REGISTER_LOGIN
    }

    private BusinessTypes() {
    }
}
