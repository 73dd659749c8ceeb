package com.foundation.core.framework.api.login;

import com.lanvevo.f.connection.ConnectionController;

/** Renews the long-connection session when the server has handed out a new sign key since the last renewal. */
public class SessionRefresher {

    private static final SessionRefresher INSTANCE = new SessionRefresher();

    private String lastSignKey;

    public static SessionRefresher getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh(String signKey) {
        if (signKey == null || signKey.isEmpty() || signKey.equals(lastSignKey)) {
            return;
        }
        lastSignKey = signKey;
        ConnectionController.getInstance().reconnect();
    }
}
