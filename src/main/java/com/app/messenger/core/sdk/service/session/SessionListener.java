/*
 * Contract joining connection-observer and session-event callbacks, with explicit event dispatch
 * and access to a CodecRegistry reported as the session state.
 */
package com.app.messenger.core.sdk.service.session;

import com.app.messenger.core.sdk.connection.SessionObserver;
import com.app.messenger.core.sdk.service.base.SessionEvent;
import com.sdk.client.core.base.socket.transport.CodecRegistry;

public interface SessionListener extends SessionObserver, SessionEvent {
    void dispatch(SessionEvent event);

    CodecRegistry getState();
}
