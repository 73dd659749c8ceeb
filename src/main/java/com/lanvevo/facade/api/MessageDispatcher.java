package com.lanvevo.facade.api;

import android.text.TextUtils;

import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.manager.CacheManager;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.core.base.network.api.request.callback.RequestCallback;
import com.core.data.chat.type.ChatType;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;
import com.lanvevo.chat.manager.ConversationManager;
import com.lanvevo.core.event.dispatch.EventDispatcher;
import com.lanvevo.core.manager.chat.extra.dispatch.VibrationDispatcher;
import com.lanvevo.core.manager.notify.NotifyManager;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.facade.listener.callback.base.MessageReceiveListener;
import com.lanvevo.msg.request.tm.TmDataTask;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.chat.RemoveReason;
import com.lanvevo.core.net.api.socket.request.send.chat.payload.PayloadRequest;
import com.lanvevo.facade.account.AccountManager2;
import com.platform.common.im.core.net.ConnectionBase;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;
import com.lanvevo.chat.manager.BaseChatManager.MessageSender;
import com.lanvevo.chat.model.message.GroupMessage;
import com.core.sdk.model.contact.MentionInfo;
import com.messaging.sdk.model.chat.session.GroupChatBase;
import com.platform.common.core.lib.result.ApiResult;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.foundation.model.im.transport.ChannelType;
import com.lanvevo.f.o.a.b.c.messaging.ConfigListTask;
import com.lanvevo.facade.network.http.service.model.source.settings.IpHostSource;
import com.lanvevo.facade.protocol.model.request.client.event.report.OutgoingMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import yx.parrot.im.client.MessageClientHolder;

/**
 * The group messages this user sends and those that arrive (see enqueue and dispatch), and the
 * message deletions of the private chats that were sent and wait for the server, by message uuid;
 * those are sent again on flush until the chat's read position passes them.
 */
public class MessageDispatcher extends MessageSender {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final Map<String, Pending> pending = new ConcurrentHashMap<>();

    /** The deletion of this message is no longer pending. */
    public void cancel(String uuid) {
        pending.remove(uuid);
    }

    public ApiResult dispatch(RequestCallback channel) {
        return null;
    }

    public ApiResult dispatch(Object request, RequestCallback channel) {
        return null;
    }

    /**
     * A group message this user sends: stored in its group as sending, then sent to the group as a
     * "TM" command, its content written as the group's store writes it, with the members it
     * mentions or its mention of everyone, and its self-destruct time. Until the server gives the
     * message its place in the group, its send time stands for it in the store.
     */
    public void enqueue(GroupMessage message) {
        if (message.getTimestamp() == 0L) {
            message.setTimestamp(System.currentTimeMillis());
        }
        if (message.getSeq() == 0L) {
            message.setSeq(message.getTimestamp());
        }
        message.setStatus(MessageStatus.SENDING);
        ConversationManager.getInstance().addGroupSession(message);
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (message instanceof GroupChatBase) {
            for (MentionInfo receiver : ((GroupChatBase) message).getReceivers()) {
                ids.add(String.valueOf(receiver.getUserId()));
                names.add(receiver.getPlaceholder());
            }
        }
        ConnectionBase.getInstance().send(new TmDataTask(new TmDataModel(ChatType.GROUP_CHAT.getValue(),
                message.getChatId(), 0L, message.getContent().getType().getValue(),
                MessageContentCodec.toContentJson(ChatType.GROUP_CHAT, message.getContent()).toString(),
                message.getUuid(), message.getSeq()).setMentions(TextUtils.join(",", ids), names,
                message instanceof GroupChatBase && ((GroupChatBase) message).isAtAll())
                .setSelfDestructTime(message instanceof GroupChatBase ? (int) ((GroupChatBase) message).getDestroyTime() : 0)));
    }

    /**
     * A group message that arrived: stored in its group, one more unread there when it came in,
     * posted on the app's event bus when notify holds and the group is not muted, the device shaken
     * once when vibrate holds; then the app's receive listener drops its cached chats and shows it
     * in its chat.
     */
    public void dispatch(GroupMessage message, boolean notify, boolean vibrate) {
        ConversationManager.getInstance().addGroupSession(message);
        if (MessageDirection.IN == message.getDirection()) {
            ChatState state = CacheManager.getInstance().getOrCreate(message.getChatId());
            state.setUnreadCount(state.getUnreadCount() + 1);
        }
        if (notify && !NotifyManager.getInstance().isRoomMuted(message.getChatId(), ChatType.GROUP_CHAT)) {
            EventDispatcher.getInstance().dispatch(message);
        }
        if (vibrate) {
            VibrationDispatcher.getInstance().vibrate(message);
        }
        MessageReceiveListener listener = MessageClientHolder.getListener();
        if (listener != null) {
            listener.onRefreshAppState();
            listener.onTalkMessage(message);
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

    /**
     * Reports a message the client sent ("yxsrv/confl"): the channel it went over as the type, the
     * user, the time, the message uuid as the host, the network, and the server and error texts.
     */
    public ApiResult send(MessageListener listener, OutgoingMessage message) {
        IpHostSource.Type type = message.getChannel() == ChannelType.HTTP ? IpHostSource.Type.RESOURCE
                : IpHostSource.Type.SERVER;
        return new ConfigListTask(listener, new IpHostSource(type, message.getUserId(), message.getTime(),
                message.getUuid(), message.getNetwork(), message.getServer(), message.getError())).dispatchResult();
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
