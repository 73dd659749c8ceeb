/*
 * Supplies one SessionListener per class loader, created by NameResolver's session module.
 */
package com.app.messenger.core.sdk.service.session;

import com.app.messenger.core.sdk.runtime.NameResolver;

public final class SessionProvider {
    // Lazily created on first access of getInstance()
    private static class SessionHolder {
        /**
         * The JVM runs class initialization once and under a lock, so concurrent first calls to
         * getInstance receive the same object.
         */
        static final SessionListener instance = SessionProvider.createSession();
    }

    public static SessionListener getInstance() {
        return SessionHolder.instance;
    }

    /**
     * The module decides which implementation is built. A failure there surfaces during the
     * holder's initialization.
     */
    private static SessionListener createSession() {
        return NameResolver.getInstance().getSessionModule().createSession();
    }
}
