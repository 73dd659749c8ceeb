package com.platform.common.im.core.net;

import com.app.client.core.api.params.ParamsFactory;
import com.app.client.core.api.params.ParamsReader;
import com.app.messenger.core.sdk.connection.ConnectionContext;
import com.brinoro.model.ResultCode;
import com.core.base.common.lib.util.LogUtil;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableList;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.platform.client.config.ClientConfig;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;
import com.sdk.client.core.base.socket.transport.SessionNonce;
import com.sdk.framework.transport.socket.packet.json.JsonPacket;
import com.shared.framework.base.core.registry.module.DefaultModuleRegistry;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import yx.parrot.im.client.MessageClientHolder;

/**
 * The long connection. Once open it sends {"AUTH": {"uid", "tk"}} with the account's id and
 * token; the server's {"AUTH": {"r": 0}} marks the session authenticated, sends the commands
 * queued meanwhile and tells the session listener it is connected and the app's receive listener
 * that the account signed in; any other "r" (a ResultCode) is
 * told to the session listener and the app's receive listener, and the connection closes. Every
 * other inbound frame goes to the handler registered for its label. The receive listener also
 * hears the socket open and end.
 */
public abstract class ConnectionBase {
    public static final String AUTH = "AUTH";

    private static ConnectionBase instance;

    /** Sends the frames; set by the subclass. */
    protected ConnectionContext messageSender;

    private final Queue<String> pending = new ConcurrentLinkedQueue<>();
    private volatile boolean connected;
    private MessageParser inbound;
    private MessageParser outbound;

    protected ConnectionBase() {
    }

    /** The app's connection, as its ClientConfig creates it. */
    public static synchronized ConnectionBase getInstance() {
        if (instance == null) {
            instance = ClientConfig.getInstance().createConnection();
        }
        return instance;
    }

    private synchronized MessageParser inbound() {
        if (inbound == null) {
            inbound = ClientConfig.getInstance().createMessageParser();
        }
        return inbound;
    }

    private synchronized MessageParser outbound() {
        if (outbound == null) {
            outbound = ClientConfig.getInstance().createClientMessageParser();
        }
        return outbound;
    }

    public void connect(ImmutableList<ServerEndpoint> hosts) {
        SessionNonce.getInstance().setAuthenticated(false);
        openConnection(hosts);
    }

    public abstract void close();

    protected abstract void openConnection(ImmutableCollection<ServerEndpoint> hosts);

    /** Sends the command now when authenticated, else when the session is. */
    public void send(Command command) {
        String frame = outbound().format(command);
        synchronized (pending) {
            if (SessionNonce.getInstance().isAuthenticated()) {
                messageSender.sendMessage(frame);
            } else {
                pending.add(frame);
            }
        }
    }

    public boolean isConnected() {
        return connected;
    }

    protected void setConnected(boolean connected) {
        this.connected = connected;
        if (!connected) {
            SessionNonce.getInstance().setAuthenticated(false);
        }
    }

    protected void clearMessageQueue() {
        pending.clear();
    }

    protected void handleOpened() {
        AccountManager2 account = AccountManager2.getInstance();
        JsonObject params = ParamsFactory.newParams();
        params.put("uid", Long.valueOf(account.getUserId()));
        params.put("tk", account.getToken());
        JsonObject frame = ParamsFactory.newParams();
        frame.put(AUTH, params);
        messageSender.sendMessage(frame.toString());
        MessageReceiveListener receiver = MessageClientHolder.getListener();
        if (receiver != null) {
            receiver.onSocketConnected();
        }
    }

    protected void handleMessage(String text) {
        JsonPacket packet;
        try {
            packet = inbound().parse(text);
        } catch (JsonException e) {
            LogUtil.warn("Unreadable frame: " + text);
            return;
        }
        try {
            if (AUTH.equals(packet.getLabel())) {
                handleAuthReply(packet);
            } else if (!DefaultModuleRegistry.dispatch(packet)) {
                messageSender.getListener().onPayload(messageSender, packet);
            }
        } catch (RuntimeException e) {
            // One bad frame must not stop the connection's reader.
            LogUtil.error("Frame " + packet.getLabel() + " failed: " + e);
        }
    }

    private void handleAuthReply(JsonPacket reply) {
        int code = ParamsReader.getIntOrMinusOne(reply, "r");
        MessageReceiveListener receiver = MessageClientHolder.getListener();
        if (code != 0) {
            LogUtil.warn("Connection refused: " + code);
            messageSender.getListener().onConnectFailed(messageSender, ParamsReader.getStringOrEmpty(reply, "m"), code);
            if (receiver != null) {
                receiver.onSocketAuthError(ResultCode.from(code));
            }
            close();
            return;
        }
        synchronized (pending) {
            SessionNonce.getInstance().setAuthenticated(true);
            for (String frame; (frame = pending.poll()) != null; ) {
                messageSender.sendMessage(frame);
            }
        }
        messageSender.getListener().onConnected(messageSender);
        if (receiver != null) {
            receiver.onSocketAuthSuccess(AccountManager2.getInstance().getUserId());
        }
    }

    protected void handleClosed() {
        tellDisconnected();
        messageSender.getListener().onClosed(messageSender);
    }

    protected void handleError() {
        tellDisconnected();
        messageSender.getListener().onDisconnected(messageSender);
    }

    /**
     * The app's receive listener hears the connection ended. Only the current socket's end gets
     * here: SocketImpl drops an older socket silently when it connects anew.
     */
    private void tellDisconnected() {
        MessageReceiveListener receiver = MessageClientHolder.getListener();
        if (receiver != null) {
            receiver.onSocketDisconnected();
        }
    }

    protected void handleConnectFailed() {
        messageSender.getListener().onConnectFailed(messageSender, "connect failed", -1);
    }

    protected void handleHostFailed(String host) {
        LogUtil.warn("Host failed: " + host);
    }

    protected void handleServerInfo(String server, int port) {
        LogUtil.info("Connected to " + server + ":" + port);
    }
}
