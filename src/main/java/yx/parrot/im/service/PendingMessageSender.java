/*
 * Sends messages one at a time through MessageDispatcher and queues extra ones while a send is in
 * flight. sendMessage builds an OutgoingMessage for the current user, stamped with the time and
 * the network kind, and dispatchMessage either sends it or queues it. onMessage, the dispatcher's
 * callback, clears the sending flag and dispatches the oldest queued message. The queue is dropped
 * whenever the app is in the background at dispatch, or when a result fails while backgrounded.
 */
package yx.parrot.im.service;

import com.foundation.model.im.transport.ChannelType;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.MessageListener;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.protocol.model.request.client.event.report.OutgoingMessage;
import com.lanvevo.facade.api.MessageDispatcher;
import com.brinoro.model.NetworkType;

import java.util.ArrayList;
import java.util.List;

import parrot.im.utils.AppLifecycleManager;

public class PendingMessageSender implements MessageListener {
    /**
     * Queue cap: once five messages are waiting, further ones are silently dropped while a send is
     * in flight.
     */
    private static final int SEND_MESSAGE_LIMIT = 5;

    private List<OutgoingMessage> pendingMessages = new ArrayList<>();
    private boolean sending;

    public static PendingMessageSender getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PendingMessageSender instance = new PendingMessageSender();
    }

    /**
     * Returns silently when there is no network connection or no logged-in user.
     */
    public void sendMessage(String uuid, int maxCount) {
        if (!NetworkUtil.isConnected()) {
            return;
        }

        String userId = UserManager.getInstance().getCurrentUserId();
        if (StringUtils.isEmpty(userId)) {
            return;
        }

        NetworkType network = NetworkUtil.isWifi() ? NetworkType.WIFI : NetworkType.NOT_WIFI;
        OutgoingMessage message = new OutgoingMessage(userId, System.currentTimeMillis(),
                uuid, ChannelType.SOCKET,
                "", network, "");
        dispatchMessage(message);
    }

    private void dispatchMessage(OutgoingMessage message) {
        // In the background nothing is sent, and the whole queue is discarded along with this
        // message.
        if (AppLifecycleManager.getInstance().isBackground()) {
            pendingMessages.clear();
            return;
        }

        // The sending flag allows one request in flight; only onMessage clears it.
        if (!sending) {
            sending = true;
            MessageDispatcher.getInstance().send(this, message);
        } else if (pendingMessages.size() < SEND_MESSAGE_LIMIT) {
            pendingMessages.add(message);
        }
    }


    @Override
    public void onMessage(BaseMessage result) {
        // Cleared before the next dispatch so that the queued message is sent rather than
        // re-queued.
        sending = false;
        if (AppLifecycleManager.getInstance().isBackground() && !result.isSuccess()) {
            pendingMessages.clear();
            return;
        }

        if (!pendingMessages.isEmpty()) {
            // Taking from the head sends queued messages in arrival order.
            OutgoingMessage message = pendingMessages.remove(0);
            dispatchMessage(message);
        }
    }
}
