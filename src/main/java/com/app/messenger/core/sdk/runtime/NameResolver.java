package com.app.messenger.core.sdk.runtime;

/**
 * Where the messaging runtime finds its parts: the session module the long connection's session
 * is made from. The app installs its module at start, before the session is first asked for.
 */
public final class NameResolver {
    private static final NameResolver INSTANCE = new NameResolver();

    private volatile SessionModule sessionModule;

    private NameResolver() {
    }

    public static NameResolver getInstance() {
        return INSTANCE;
    }

    public SessionModule getSessionModule() {
        SessionModule module = sessionModule;
        if (module == null) {
            throw new IllegalStateException("No session module installed");
        }
        return module;
    }

    public void setSessionModule(SessionModule module) {
        this.sessionModule = module;
    }
}
