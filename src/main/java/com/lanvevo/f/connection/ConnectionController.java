/*
 * Acts as the front door for connection requests. Each entry point first refreshes the server list
 * from ServerList into its one ServerConnector, then calls the connector only when that list was
 * non-empty and the controller is not suspended. suspend and resume toggle a static paused flag
 * that blocks every such request until resume reconnects. disconnect and stopConnecting skip the
 * server check.
 */
package com.lanvevo.f.connection;

import com.platform.common.im.core.model.server.ServerRecord;
import com.platform.common.im.core.net.DebugLogger;
import com.platform.common.im.core.protocol.data.ServerList;

import java.util.List;

public class ConnectionController {

    private final ServerConnector manager;

    private static boolean paused = false;

    private ConnectionController() {
        manager = new ServerConnector();
    }

    public static ConnectionController getInstance() {
        return SingletonHolder.instance;
    }

    public void disconnect() {
        manager.disconnectSocket();
    }

    public void connect() {
        boolean checkFails = loadServers();

        if (!checkFails && !paused) {
            manager.connect();
        }
    }

    public void reconnect() {
        boolean checkFails = loadServers();

        if (!checkFails && !paused) {
            manager.clearFailuresAndReconnect();
        }
    }

    public void stopConnecting() {
        manager.pauseConnection();
    }

    /**
     * Unlike stopConnecting, this also sets paused, so connect, reconnect and the network
     * callbacks do nothing until resume.
     */
    public void suspend() {
        paused = true;
        manager.pauseConnection();
    }

    /**
     * Reconnects only when paused was set; it does not reload servers first, so it uses whatever
     * list the connector already holds.
     */
    public void resume() {
        if (paused) {
            paused = false;
            manager.reconnect();
        }
    }

    public void connectOnDataConnected() {
        boolean checkFails = loadServers();

        if (!checkFails && !paused) {
            manager.reconnect();
        }
    }

    public void connectOnWifiConnected() {
        boolean checkFails = loadServers();

        if (!checkFails && !paused) {
            manager.resetFailuresAndReconnect();
        }
    }

    // returns true when no server info is available
    private boolean loadServers() {
        // On a null or empty list, setServers is not called, so the connector keeps its previous
        // servers.
        boolean checkFails = false;

        List<ServerRecord> servers = ServerList.getServers();
        if (servers == null || servers.isEmpty()) {
            DebugLogger.warn("No server info!");
            checkFails = true;
        } else {
            manager.setServers(servers);
        }
        return checkFails;
    }

    private static class SingletonHolder {
        public static final ConnectionController instance = new ConnectionController();
    }
}
