package com.app.messenger.core.sdk.runtime;

/**
 * Where the messaging runtime finds its parts: the session module the long connection's session
 * is made from.
 */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private final SessionModule sessionModule = new DefaultSessionModule();

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public SessionModule getSessionModule() {
        return sessionModule;
    }
}
