package com.shared.framework.base.core.session;

import com.lanvevo.facade.account.AccountManager2;

/** Gives the session's signed-in account, whose uuid the outgoing command bodies carry. */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public AccountManager2 getCurrentUser() {
        return AccountManager2.getInstance();
    }
}
