/*
 * Decides which servers the socket tries and when it retries. It keeps a deduplicated server set
 * and a map of host failure times; each connect builds an endpoint list that skips hosts that
 * failed in the last five minutes, falling back to all servers if that leaves none. Session
 * callbacks record disconnect and failure times, and lost connections, timeouts or server
 * exceptions retry at once or after two seconds, depending on how recently the socket dropped. A
 * cancelled flag lets a direct connect or a pause void a pending delayed attempt, and connection
 * events are re-broadcast on EventBus2.
 */
package com.lanvevo.f.connection;

import com.google.common.collect.ImmutableList;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.core.manager.UserManager;
import com.platform.common.im.core.context.AppContext;
import com.platform.common.im.core.model.server.ServerRecord;
import com.brinoro.model.DisconnectReason;
import com.brinoro.model.ResultCode;
import com.platform.common.im.core.net.ConnectionBase;
import com.platform.common.im.core.net.DebugLogger;
import com.platform.common.im.core.net.NetworkMonitor;
import com.platform.common.im.core.net.ServerEndpoint;
import com.platform.common.im.core.protocol.data.event.incoming.LogoutNotice;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.app.messenger.core.sdk.service.base.SessionBase;
import com.app.messenger.core.sdk.service.session.SessionProvider;
import com.core.common.base.util.task.TaskScheduler;
import com.framework.sdk.core.base.util.Callback;
import com.platform.common.im.core.util.CollectionUtils;
import parrot.im.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServerConnector {

    /**
     * The synchronized wrappers guard single calls; iteration locks the collection explicitly in
     * buildServerList.
     */
    private final Collection<ServerRecord> servers = Collections.synchronizedCollection(new ArrayList<ServerRecord>());
    /**
     * Keyed by the host string reported through onHostFailed, with the failure time in
     * milliseconds as the value.
     */
    private final Map<String, Long> lastFailTimes = Collections.synchronizedMap(new HashMap<String, Long>());

    // set to cancel a pending delayed connection
    private volatile boolean cancelled = false;

    // last disconnection time, to avoid connecting too frequently
    private long lastDisconnectTime = 0;

    public ServerConnector() {
        // Each new instance registers two more listeners on shared singletons;
        // ConnectionController builds exactly one.
        SessionProvider.getInstance().addListener(new ConnectionEventListener());
        EventBus2.getInstance().addListener(new ServerEventListener());
    }

    public void disconnectSocket() {
        ConnectionBase.getInstance().close();
    }

    public void connect() {
        // Each early return here only logs; nothing is scheduled to retry, and cancelled is left
        // as it was.
        if (NetworkMonitor.getInstance().isDisconnected()) {
            DebugLogger.warn("Network is not available");
            return;
        }

        if (StringUtils.isEmpty(UserManager.getInstance().getToken())) {
            DebugLogger.info("No token available, aborting connection");
            return;
        }

        if (servers.isEmpty()) {
            DebugLogger.info("No server available!");
            return;
        }

        // cancel any pending delayed connection
        cancelled = true;

        Collection<ServerEndpoint> hosts = buildServerList();

        ConnectionBase.getInstance().connect(ImmutableList.copyOf(hosts));
    }

    /**
     * Forgets every host failure so all servers are candidates again, then reconnects;
     * resetFailuresAndReconnect does exactly the same.
     */
    public void clearFailuresAndReconnect() {
        lastFailTimes.clear();
        reconnect();
    }

    public void pauseConnection() {
        // Setting cancelled first stops a delayed connection that is already posted from firing
        // later.
        cancelled = true;
        disconnectSocket();
    }

    public void reconnect() {
        if (NetworkMonitor.getInstance().isDisconnected()) {
            DebugLogger.warn("Network is not available");
            return;
        }

        // close connected socket, and try to reconnect
        DebugLogger.debug("Close current socket for reconnection");
        // Closing first means connect always starts from a closed socket; connect then repeats the
        // network check and adds the token and server checks.
        disconnectSocket();
        connect();
    }

    public void setServers(List<ServerRecord> servers) {
        // Ignores null or empty input so the last good set stays; duplicates collapse through the
        // HashSet by ServerRecord equality, and input order is not kept.
        if (CollectionUtils.isEmpty(servers)) {
            DebugLogger.warn("Setting the servers to null or empty list");
            return;
        }

        this.servers.clear();
        this.servers.addAll(new HashSet<ServerRecord>(servers));
    }

    public void resetFailuresAndReconnect() {
        lastFailTimes.clear();
        reconnect();
    }

    private void forwardServerInfo(final String wsServer, final int restServerPort) {
        // Relays server info from the session layer to every RxEventHandler on the bus.
        EventBus2.getInstance().dispatch(new Callback<RxEventHandler>() {
            @Override
            public void invoke(RxEventHandler listener) {
                listener.onServerInfo(wsServer, restServerPort);
            }
        });
    }

    private void notifyDisconnected() {
        EventBus2.getInstance().dispatch(new Callback<RxEventHandler>() {
            @Override
            public void invoke(RxEventHandler handler) {
                handler.onDisconnected();
            }
        });
    }

    private void notifyConnected() {
        EventBus2.getInstance().dispatch(new Callback<RxEventHandler>() {
            @Override
            public void invoke(RxEventHandler handler) {
                handler.onConnected();
            }
        });
    }

    private Collection<ServerEndpoint> buildServerList() {
        Collection<ServerEndpoint> hosts = new ArrayList<ServerEndpoint>();

        // Holding the servers lock means setServers or a logout clear cannot change the set
        // mid-loop.
        synchronized (servers) {
            for (ServerRecord record : servers) {
                boolean valid = true;

                // remove all expired failed server
                long currentTime = System.currentTimeMillis();

                synchronized (lastFailTimes) {
                    for (Iterator<Map.Entry<String, Long>> iterator = lastFailTimes.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, Long> entry = iterator.next();
                        // An entry older than 300000 ms is dropped: a host that failed at t=0 is
                        // still skipped at t=300000, because 0+300000 < 300000 is false, and is
                        // allowed again from t=300001.
                        if (entry.getValue() + 5 * 60 * 1000 < currentTime) {
                            iterator.remove();
                        } else if (entry.getKey().contains(record.getHost())) {
                            valid = false;
                        }
                    }
                }

                if (valid) {
                    hosts.add(new ServerEndpoint(record.getHost(), record.getPort()));
                }
            }

            // If every server is within its failure window, all of them are tried rather than
            // none.
            if (hosts.isEmpty()) {
                for (ServerRecord record : servers) {
                    hosts.add(new ServerEndpoint(record.getHost(), record.getPort()));
                }
            }
        }
        return hosts;
    }

    /**
     * Connects now, or after 2 seconds if the last disconnection
     * happened less than 2 seconds ago.
     */
    private void maybeDelayConnection() {
        DebugLogger.debug("maybePerformDelayConnection");

        if (NetworkMonitor.getInstance().isDisconnected()) {
            return;
        }

        // Example: a drop at t=10000 followed by a lost-connection callback at t=11500 gives 1500
        // < 2000, so the attempt waits two seconds; at t=12500 it connects at once.
        if (System.currentTimeMillis() - lastDisconnectTime < 2000) {
            performDelayedConnection(2000);
        } else {
            connect();
        }
    }

    private void performDelayedConnection(long milliSeconds) {
        DebugLogger.debug("performDelayConnection");

        // Reset to false here; a connect that passes its checks, or pauseConnection, before the
        // timer fires sets it back to true, and the posted task then does nothing.
        cancelled = false;
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DebugLogger.debug("delayed connection started");
                if (cancelled) {
                    DebugLogger.debug("Delayed connection cancelled");
                } else {
                    connect();
                }
            }
        }, milliSeconds);
    }

    /**
     * Receives session callbacks from SessionProvider and feeds them into the timing and failure
     * state above.
     */
    private class ConnectionEventListener extends SessionBase {

        @Override
        public void onSessionClosed() {
            notifyDisconnected();
        }

        @Override
        public void onConnectionLost() {
            maybeDelayConnection();
        }

        @Override
        public void onServerInfo(String wsServer, int restServerPort) {
            forwardServerInfo(wsServer, restServerPort);
        }

        @Override
        public void onConnectionTimeout() {
            maybeDelayConnection();
        }

        @Override
        public void onAuthenticated() {
            // Once authenticated, a sync command built from the app settings is sent right away and
            // the listeners hear that the connection is up.
            Command command = AppContext.getInstance().getSettings().createSyncCommand();
            ConnectionBase.getInstance().send(command);
            notifyConnected();
        }

        @Override
        public void onDisconnected() {
            // Read by maybeDelayConnection to decide whether to wait.
            lastDisconnectTime = System.currentTimeMillis();
        }

        @Override
        public void onHostFailed(String host) {
            lastFailTimes.put(host, System.currentTimeMillis());
        }
    }

    private class ServerEventListener extends BaseStatusListener {

        @Override
        public void onLogout(LogoutNotice status) {
            // Only a repeated-login logout clears servers; with an empty set, connect returns
            // early, so nothing reconnects until setServers is called again.
            if (status.getReason() == DisconnectReason.REPEAT_LOGIN) {
                DebugLogger.info("Duplicate login, clearing servers, will not reconnect");
                servers.clear();
            }
        }

        @Override
        public void onResult(ResultCode status) {
            // Only SERVER_EXCEPTION triggers a retry; other result codes are ignored here.
            if (status == ResultCode.SERVER_EXCEPTION) {
                maybeDelayConnection();
            }
        }
    }
}
