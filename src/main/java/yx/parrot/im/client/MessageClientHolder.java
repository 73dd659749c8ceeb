package yx.parrot.im.client;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;

/**
 * The message client of the service: initialised once with the listener that receives what
 * arrives, then started and stopped with the service. Starting fetches the server list and connects
 * the signed-in user (as the login does), stopping disconnects. The listener stays reachable for the connection layer through getListener().
 */
public class MessageClientHolder {

    private static volatile MessageReceiveListener listener;

    private boolean initialized;
    private boolean running;

    public synchronized void init(MessageReceiveListener receiveListener) {
        listener = receiveListener;
        initialized = true;
        start();
    }

    public synchronized void start() {
        if (!initialized || running) {
            return;
        }
        running = true;
        MessageSender.getInstance().connect(NoopMessageListener.getInstance());
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        ConnectionController.getInstance().disconnect();
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    public synchronized boolean isRunning() {
        return running;
    }

    /** The listener the connection layer hands incoming data to, or null before init. */
    public static MessageReceiveListener getListener() {
        return listener;
    }
}
