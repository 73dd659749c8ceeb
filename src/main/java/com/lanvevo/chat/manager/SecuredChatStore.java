package com.lanvevo.chat.manager;

import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.chat.message.model.content.types.MessageContent;
import com.core.data.chat.type.ChatType;
import com.d.b.b.a.o.json.JsonException;
import com.google.common.base.Optional;
import com.lanvevo.app.net.api.msg.model.out.chat.transfer.tm.TmDataModel;
import com.lanvevo.chat.session.SecuredPrivateChat;
import com.lanvevo.f.d.g.message.content.MessageContentCodec;
import com.lanvevo.msg.request.tm.TmDataTask;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.api.message.model.info.MessageConstants;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * The secured chats' messages, kept with the private ones under their room, and sent as "TM" of the
 * secured chat type.
 */
public class SecuredChatStore extends ChatStore {
    private static final SecuredChatStore INSTANCE = new SecuredChatStore();

    /** The stored secured message of that uuid. */
    public Optional<? extends MessageConstants> findByKey(String uuid) {
        return toChat(findEntity(currentUserId(), uuid));
    }

    /** The room's stored message at that cursor. */
    public Optional<SecuredPrivateChat> findSecuredChat(long roomId, long cursor) {
        return toChat(at(currentUserId(), roomId, cursor));
    }

    /** The rows as their room's messages, in order; a row whose content cannot be read is left out. */
    public List<SecuredPrivateChat> toChats(List<ChatMessage2> rows) {
        List<SecuredPrivateChat> chats = new ArrayList<>();
        for (ChatMessage2 row : rows) {
            chats.addAll(toChat(Optional.of(row)).asSet());
        }
        return chats;
    }

    private static Optional<SecuredPrivateChat> toChat(Optional<ChatMessage2> row) {
        if (!row.isPresent()) {
            return Optional.absent();
        }
        SecuredPrivateChat chat = new SecuredPrivateChat(row.get().getUserId());
        try {
            chat.setContent(MessageContentCodec.parseContent(MessageContent.ContentType.from(row.get().getContentType()),
                    row.get().getContent(), ChatType.SECURED_PRIVATE_CHAT, row.get().getUserId()));
        } catch (JsonException e) {
            return Optional.absent();
        }
        chat.setUuid(row.get().getUuid());
        chat.setTimestamp(row.get().getTimestamp());
        chat.setDestroyTime(row.get().getSelfDestructTime());
        chat.setDirection(MessageDirection.from(row.get().getDirection()));
        chat.setStatus(MessageStatus.from(row.get().getStatus()));
        return Optional.of(chat);
    }

    /**
     * Keeps the message in its room; an outgoing one the server has not taken yet goes out to the
     * room's other user.
     */
    @Override
    public void post(Object message) {
        SecuredPrivateChat chat = (SecuredPrivateChat) message;
        if (chat.getTimestamp() == 0L) {
            chat.setTimestamp(System.currentTimeMillis());
        }
        MessageStatus status = chat.getStatus();
        boolean send = MessageDirection.OUT == chat.getDirection() && MessageStatus.SERVER_RECEIVED != status
                && MessageStatus.READ != status && MessageStatus.SENDING_ATTACHMENT != status;
        if (send) {
            chat.setStatus(MessageStatus.SENDING);
        }
        String content = MessageContentCodec.toContentJson(ChatType.SECURED_PRIVATE_CHAT, chat.getContent()).toString();
        int type = chat.getContent().getType().getValue();
        long cursor = chat.getMessageId() != null && chat.getMessageId().matches("[0-9]+")
                ? Long.parseLong(chat.getMessageId()) : chat.getTimestamp();
        saveEntity(currentUserId(), new ChatMessage2(chat.getUuid(), content, type, cursor, chat.getTimestamp(),
                chat.getStatus(), chat.getDirection().getValue(), chat.getRawBody(), "", chat.getRoomId(),
                (int) chat.getDestroyTime(), false, -1L, "", "", null, "", chat.getReplyUuid()));
        if (send) {
            ConnectionBase.getInstance().send(new TmDataTask(new TmDataModel(ChatType.SECURED_PRIVATE_CHAT.getValue(),
                    chat.getRoomId(), chat.getReceiverId(), type, content, chat.getUuid(), cursor)
                    .setSelfDestructTime((int) chat.getDestroyTime())));
        }
    }

    @Override
    protected ChatType chatType() {
        return ChatType.SECURED_PRIVATE_CHAT;
    }

    public static SecuredChatStore getInstance() {
        return INSTANCE;
    }

    public Optional<Long> getLastReadTime(long roomId) {
        return Optional.absent();
    }

    /** The rooms' settings are read from DestructModeManager's preferences on each use: nothing is held to reload. */
    public void reloadSettings() {
    }
}
