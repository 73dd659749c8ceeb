/*
 * Records the latest network state in a static field and hands each change to NetworkMonitor,
 * along with a task that drives ConnectionController: data and Wi-Fi both lead to a reconnect that
 * forgets recent host failures, and loss of network stops connecting. Whether and when each task
 * runs is decided by handleTypeChange.
 */
package com.lanvevo.f.connection;

import com.platform.common.im.core.model.server.NetworkState;
import com.platform.common.im.core.net.ConnectionType;
import com.platform.common.im.core.net.DebugLogger;
import com.platform.common.im.core.net.NetworkMonitor;
import com.core.base.common.lib.util.Task;

public class ConnectionStateTracker {

    /**
     * Null until one of the three callbacks has run.
     */
    private static NetworkState currentState;

    public static NetworkState getCurrentState() {
        return currentState;
    }

    public static void onDataConnected() {
        DebugLogger.debug("dataConnected");
        currentState = NetworkState.DATA_CONNECTED;

        NetworkMonitor.getInstance().handleTypeChange(ConnectionType.TYPE_DATA, new Task() {
            @Override
            public void execute() {
                // Calls reconnect rather than connectOnDataConnected, so host failure times are
                // cleared before the new attempt.
                ConnectionController.getInstance().reconnect();
            }
        });
    }

    public static void onNetworkDisconnected() {
        DebugLogger.debug("networkDisconnected");

        currentState = NetworkState.NOT_CONNECTED;

        NetworkMonitor.getInstance().handleTypeChange(ConnectionType.TYPE_NOT_CONNECTED, new Task() {
            @Override
            public void execute() {
                ConnectionController.getInstance().stopConnecting();
            }
        });
    }

    public static void onWifiConnected() {
        DebugLogger.debug("wifiConnected");

        currentState = NetworkState.WIFI_CONNECTED;
        NetworkMonitor.getInstance().handleTypeChange(ConnectionType.TYPE_WIFI, new Task() {
            @Override
            public void execute() {
                ConnectionController.getInstance().connectOnWifiConnected();
            }
        });
    }
}
