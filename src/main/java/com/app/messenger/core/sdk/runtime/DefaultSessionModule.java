package com.app.messenger.core.sdk.runtime;

import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.base.SessionClient;
import com.app.messenger.core.sdk.service.base.SessionEvent;
import com.app.messenger.core.sdk.service.session.SessionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's session module: one listener list, fed by the session's client. The connection being
 * authenticated, lost, closed or refused reaches every listener as the matching SessionBase call.
 */
final class DefaultSessionModule implements SessionModule {
    private final List<SessionBase> listeners = new CopyOnWriteArrayList<>();

    void addListener(SessionBase listener) {
        listeners.add(listener);
    }

    @Override
    public SessionListener createSession() {
        return new ConnectionSession(this);
    }

    @Override
    public SessionClient createClient() {
        return new Client();
    }

    private final class Client implements SessionClient {
        @Override
        public void dispatch(SessionEvent event) {
        }

        public void connected() {
            for (SessionBase listener : listeners) {
                listener.onAuthenticated();
            }
        }

        public void disconnected() {
            for (SessionBase listener : listeners) {
                listener.onDisconnected();
                listener.onConnectionLost();
            }
        }

        public void closed() {
            for (SessionBase listener : listeners) {
                listener.onDisconnected();
            }
        }

        /** A refusal by the server (code above 0) ends the session; no server reached is a timeout. */
        public void connectFailed(String message, int code) {
            for (SessionBase listener : listeners) {
                if (code > 0) {
                    listener.onSessionClosed();
                } else {
                    listener.onConnectionTimeout();
                }
            }
        }

        public void reconnecting() {
        }

        public void reconnected() {
            connected();
        }

        public void redirect(String address) {
        }
    }
}
