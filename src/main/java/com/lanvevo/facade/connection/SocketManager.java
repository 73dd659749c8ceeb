package com.lanvevo.facade.connection;

import com.lanvevo.f.connection.ConnectionController;

/** The long connection as the message service ends it after a forced logout. */
public class SocketManager {

    private static final SocketManager INSTANCE = new SocketManager();

    public static SocketManager getInstance() {
        return INSTANCE;
    }

    public void disconnect() {
        ConnectionController.getInstance().disconnect();
    }
}
