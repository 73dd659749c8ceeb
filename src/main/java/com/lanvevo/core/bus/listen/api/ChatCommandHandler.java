package com.lanvevo.core.bus.listen.api;

import com.core.data.chat.type.ChatType;
import com.core.sdk.model.contact.ReadReceipt;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.kit.core.data.entity.db.message.ChatMessage2;
import com.kit.core.data.store.api.ChatStateApi;
import com.kit.core.data.store.api.ChatStoreApi;
import com.kit.core.data.store.api.mapping.MappingStoreApi;
import com.kit.core.data.store.api.session.SessionStoreApi;
import com.kit.core.event.bus.EventSink;
import com.kit.core.manager.source.index.IndexSource;
import com.kit.core.manager.source.state.StateSource;
import com.kit.core.model.chat.ChatSignal;
import com.kit.core.model.message.info.MessageInfo;
import com.kit.core.proto.message.command.payload.event.chat.record.ChatEventRecord;
import com.lanvevo.core.data.store.chat.presence.PresenceApi;
import com.lanvevo.core.data.store.chat.related.first.FirstRelatedApi;
import com.lanvevo.core.data.store.chat.related.second.SecondRelatedApi;
import com.lanvevo.core.data.store.chat.related.third.ThirdRelatedApi;
import com.lanvevo.core.manager.message.MessageSender;
import com.lanvevo.core.net.api.http.model.response.chat.RoomResult;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ChatCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ContactCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.MessageDeleted;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.Collection;

/**
 * ChatCommandHandler.
 */
public interface ChatCommandHandler {
    int MESSAGE_SELF_DESTRUCT = 0;

    void addFlag(long a0);

    Object badgeStore();

    ChatStateApi chatStateApi();

    ChatStoreApi chatStoreApi();

    void clearCache(long a0);

    void clearChatHistory(long a0);

    void clearConversation(ChatType a0, long a1);

    void clearDraft(long a0);

    void clearFirstRelated(long a0, long a1);

    void clearFlag(long a0);

    void clearHistory(long a0, Object a1);

    void clearReadState(long a0);

    void clearSecondRelated(long a0, long a1);

    void clearStrangers();

    void clearSync(long a0);

    void clearThirdRelated(long a0, long a1);

    Object contactCache();

    long currentUserId();

    void deleteChat(long a0);

    void deleteConversation(long a0);

    String deviceId();

    EventSink eventSinkApi();

    int extraCount(long a0);

    Optional<ChatMessage2> findEntity(String a0);

    Optional<MessageInfo> findMessage(String a0);

    Collection<? extends Long> findMessageIds(long a0, String a1);

    FirstRelatedApi firstRelatedStore();

    Object flagStore();

    void hideConversation(ChatType a0, long a1);

    IndexSource indexSourceApi();

    boolean isMuted(long a0);

    boolean isPinned(long a0);

    long lastReceivedId(long a0);

    MappingStoreApi mappingStoreApi();

    void markDelivered(long a0, long a1);

    void markRead(long a0, String a1);

    MessageSender messageSender();

    long messageTime(String a0);

    void muteChat(long a0);

    void onChatCommand(ChatCommand a0);

    void onChatEvent(ChatEventRecord a0);

    void onContactCommand(ContactCommand a0);

    void onMessageDeleted(MessageDeleted a0);

    void onMessageRemoved(long a0, String a1, long a2);

    void onMessagesRemoved(long a0, ImmutableSet<String> a1);

    void onReadReceipt(ReadReceipt a0);

    void onRoomResult(RoomResult a0);

    Object pinStore();

    PresenceApi presenceStoreApi();

    void receiveVibration(long a0, String a1, long a2, long a3, int a4);

    void refreshSession(long a0);

    long relatedId(long a0, String a1);

    ImmutableList<Long> relatedIds(long a0, String a1);

    void reloadChat(Object a0);

    void removeFlag(long a0);

    void removeMessage(ChatType a0, long a1, String a2, long a3, long a4, int a5);

    void resetChat(Object a0);

    SecondRelatedApi secondRelatedStore();

    void send(Object a0);

    void sendSignal(long a0, ChatSignal a1);

    SessionStoreApi sessionStoreApi();

    int stateCount(long a0);

    StateSource stateSourceApi();

    Object syncStore();

    ThirdRelatedApi thirdRelatedStore();

    void unmuteChat(long a0);

    Object unreadCount(Long a0);

    void updateIndex(long a0, long a1);

    void updateStateSource(long a0, long a1);

    void updateStatus(long a0, String a1, long a2, long a3, MessageStatus a4);

    Object vibrationPlayer();

    public static class ChatEventRecord {
    }

    public static class ChatMessage2 {
    }

    public static class MessageInfo {
    }

    public static class MessageSender {
    }

}
