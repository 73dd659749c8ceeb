package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.core.data.chat.type.ChatType;
import com.kit.core.model.chat.RemoveReason;
import com.lanvevo.core.net.api.socket.request.send.chat.payload.PayloadRequest;
import com.lanvevo.facade.account.AccountManager2;
import com.platform.common.im.core.net.ConnectionBase;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;
import com.lanvevo.chat.manager.BaseChatManager.MessageSender;
import com.lanvevo.chat.model.message.GroupMessage;
import com.platform.common.core.lib.result.ApiResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The message deletions of the private chats that were sent and wait for the server, by message
 * uuid; they are sent again on flush until the chat's read position passes them.
 */
public class MessageDispatcher extends MessageSender {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    /** The deletion of this message is no longer pending. */
    public void cancel(String uuid) {
        pending.remove(uuid);
    }

    public ApiResult dispatch(RequestCallback a0) {
        return null;
    }

    public ApiResult dispatch(Object a0, RequestCallback a1) {
        return null;
    }

    public void enqueue(GroupMessage a0) {
    }

    /** Sends a group message now: queued, then the queue is flushed unless it is held. */
    public void dispatch(GroupMessage message, boolean sendNow, boolean hold) {
        enqueue(message);
        if (sendNow && !hold) {
            flush();
        }
    }

    /** Sends again every deletion the server has not taken yet. */
    public void flush() {
        long userId = AccountManager2.getInstance().getUserId();
        for (Map.Entry<String, Pending> entry : pending.entrySet()) {
            Pending item = entry.getValue();
            ConnectionBase.getInstance().send(new PayloadRequest(new PayloadCommand(userId,
                    ChatType.PRIVATE_CHAT, item.ownerId, item.cursor, entry.getKey())));
        }
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /** The peer read the chat up to the cursor: deletions up to there are settled. */
    public void markRead(long ownerId, long cursor) {
        remove(ownerId, cursor);
    }

    /** Drops the pending deletions of the chat up to the cursor. */
    public void remove(long ownerId, long cursor) {
        for (Map.Entry<String, Pending> entry : pending.entrySet()) {
            if (entry.getValue().ownerId == ownerId && entry.getValue().cursor <= cursor) {
                pending.remove(entry.getKey());
            }
        }
    }

    /** A message this user removed: its deletion waits for the server like any other. */
    @Override
    public void record(ChatType chatType, long ownerId, String uuid, long cursor, RemoveReason reason,
                       int messageType) {
        track(ownerId, cursor, uuid, messageType);
    }

    /** A deletion of a message of the chat was sent and waits for the server. */
    public void track(long ownerId, long cursor, String uuid, int messageType) {
        pending.put(uuid, new Pending(ownerId, cursor));
    }

    /** One deletion waiting for the server: the chat and the message's id. */
    private static final class Pending {
        final long ownerId;
        final long cursor;

        Pending(long ownerId, long cursor) {
            this.ownerId = ownerId;
            this.cursor = cursor;
        }
    }
}
