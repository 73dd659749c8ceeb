package com.app.messenger.core.sdk.runtime;

import com.app.messenger.core.sdk.service.base.SessionClient;
import com.app.messenger.core.sdk.service.session.SessionListener;

/** Makes the session of the long connection and the client its events are handed to. */
public interface SessionModule {
    SessionListener createSession();

    SessionClient createClient();
}
