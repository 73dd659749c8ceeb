package com.app.messenger.core.sdk.runtime;

import com.app.messenger.core.sdk.connection.Session;
import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.session.AbstractSessionHandler;

/** The session of the app's long connection; its listeners live in the module that made it. */
final class ConnectionSession extends AbstractSessionHandler {
    private final DefaultSessionModule module;
    private final Session session = new Session();

    ConnectionSession(DefaultSessionModule module) {
        this.module = module;
    }

    @Override
    public void addListener(SessionBase listener) {
        module.addListener(listener);
    }

    @Override
    public Session getSession() {
        return session;
    }
}
