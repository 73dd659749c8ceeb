package com.platform.common.im.core.net;

import com.core.base.common.lib.util.LogUtil;
import com.core.base.common.lib.util.Task;

/**
 * The device's network type as the network callbacks last reported it. A change of type runs the
 * task given with it; a repeated report of the same type runs nothing. Until a first report the
 * network counts as connected.
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private ConnectionType type;

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isDisconnected() {
        return type == ConnectionType.TYPE_NOT_CONNECTED;
    }

    public void handleTypeChange(ConnectionType newType, Task task) {
        synchronized (this) {
            if (newType == type) {
                return;
            }
            type = newType;
        }
        LogUtil.debug("network type " + newType);
        task.execute();
    }
}
