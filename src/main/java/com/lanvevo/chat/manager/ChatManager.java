/*
 * Manages private one-to-one conversations for the current user through a lazily created
 * singleton. Nearly every operation scopes its store call by currentUserId() and a peer (owner)
 * id, then refreshes whatever depends on the changed rows: session list, search index, related
 * stores or caches. Reads come mostly from ChatStore and the in-memory ChatStateCache. Outbound
 * commands leave through send(), CommandSender or PacketTransport. Socket commands arrive through
 * the overridden handler methods, and bus events reach the private on...Event methods through the
 * inner EventListener returned by getListener(). Per-chat state follows a get-or-create rule: an
 * empty state is swapped for a new DefaultChatState, mutated, then put back into the cache.
 */
package com.lanvevo.chat.manager;

import com.google.common.base.Optional;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.app.client.core.api.ids.IdCollector;
import com.kit.client.base.api.contact.NameResolver;
import com.kit.client.base.api.contact.Profile;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.kit.client.base.api.search.index.entry.SearchEntry;
import com.kit.client.base.api.task.TaskRunner;
import com.kit.client.base.api.transport.PacketTransport;
import com.platform.common.core.lib.result.ApiResult;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.kit.core.collect.RoomIdCollector;
import com.kit.core.data.convert.member.card.MemberCardConverter;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.d.a.c.e.b.c.a.group.RevokeMessage;
import com.d.a.c.e.b.c.a.member.MemberInfo;
import com.app.chat.data.model.conversation.contact.Stranger;
import com.kit.core.data.format.text.writer.core.content.ContentSerializer;
import com.kit.core.data.store.ChatStateCache;
import com.kit.core.data.store.api.ChatStateApi;
import com.kit.core.data.store.api.ChatStoreApi;
import com.kit.core.data.store.api.mapping.MappingStoreApi;
import com.kit.core.data.store.api.session.SessionStoreApi;
import com.kit.core.event.bus.EventSink;
import com.kit.core.event.model.chat.PresenceEvent;
import com.app.client.feature.recipient.event.RecipientUpdate;
import com.kit.core.event.model.chat.removal.message.RemovalEvent;
import com.kit.core.factory.VibrationMessageFactory;
import com.kit.core.manager.PointDrawer;
import com.kit.core.manager.source.index.IndexSource;
import com.kit.core.manager.source.state.StateSource;
import com.kit.core.model.chat.ChatAction;
import com.kit.core.model.chat.ChatSignal;
import com.core.data.chat.type.ChatType;
import com.kit.core.model.chat.RemoveReason;
import com.sdk.api.message.model.info.MessageConstants.MessageDirection;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import com.kit.core.model.message.info.MessageInfo;
import com.d.a.l.b.c.a.card.ChatCard;
import com.app.chat.message.model.content.types.MessageContent.ContentType;
import com.d.a.l.b.c.a.type.CardType;
import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.VibrationAction;
import com.kit.core.model.message.state.ChatState;
import com.kit.core.model.message.state.DefaultChatState;
import com.core.model.im.contact.ContactInfo;
import com.core.common.type.feature.FeatureState;
import com.kit.core.proto.message.chat.body.card.SessionCard;
import com.kit.core.proto.message.chat.body.room.RoomInfo;
import com.kit.core.proto.message.command.clear.action.ClearOption;
import com.kit.core.proto.message.command.payload.event.chat.record.ChatEventRecord;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.PayloadCommand;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.ScheduledCommand;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.RevokeRemoval;
import com.selvevik.client.modules.chat.protocol.model.outbound.conversation.removal.request.SelfRemoval;
import com.selvevik.client.modules.chat.protocol.api.send.RevokeNotice;
import com.selvevik.client.modules.chat.protocol.api.send.SelfRemovalAck;
import com.chat.client.data.remote.sync.conversation.peer.SortableLabel;
import com.kit.core.sort.MessageTimeComparator;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.chat.room.TypedChat;
import com.lanvevo.core.account.settings.AccountSettings;
import com.lanvevo.core.bus.events.chat.ChatResetEvent;
import com.lanvevo.core.bus.events.chat.LimitEvent;
import com.lanvevo.core.bus.listen.api.ChatCommandHandler;
import com.lanvevo.core.bus.listen.api.ChatEventListener;
import com.lanvevo.core.bus.listen.base.ChatEventAdapter;
import yx.parrot.im.event.EventBus2;
import com.lanvevo.core.bus.post.EventPoster;
import com.lanvevo.message.MessageListConverter;
import com.lanvevo.core.data.build.message.entity.MessageEntityBuilder;
import com.lanvevo.core.data.build.message.entity.SearchEntryBuilder;
import com.lanvevo.core.data.event.ChatEvents;
import com.lanvevo.core.data.event.model.session.SessionItem;
import com.lanvevo.core.data.query.CountQuery;
import com.lanvevo.core.data.query.contact.ContactQuery;
import com.lanvevo.core.data.query.task.IdTask;
import com.lanvevo.core.data.query.task.MdIdTask;
import com.lanvevo.core.data.store.MappingStore;
import com.lanvevo.core.data.store.chat.ChatStateStore;
import com.lanvevo.chat.manager.ChatStore;
import com.lanvevo.core.data.store.chat.presence.PresenceApi;
import com.lanvevo.core.data.store.chat.presence.PresenceStore;
import com.lanvevo.core.data.store.chat.related.first.FirstRelatedApi;
import com.lanvevo.core.data.store.chat.related.first.FirstRelatedStore;
import com.lanvevo.core.data.store.chat.related.second.SecondRelatedApi;
import com.lanvevo.core.data.store.chat.related.second.SecondRelatedStore;
import com.lanvevo.core.data.store.chat.related.third.ThirdRelatedApi;
import com.lanvevo.core.data.store.chat.related.third.ThirdRelatedStore;
import com.lanvevo.chat.data.store.session.SessionStore;
import com.lanvevo.core.factory.message.VibrationFactory;
import com.lanvevo.core.manager.chat.cache.first.FirstCache;
import com.lanvevo.core.manager.chat.cache.second.SecondCache;
import com.lanvevo.core.manager.chat.cache.third.ThirdCache;
import com.lanvevo.core.manager.chat.extra.dispatch.VibrationDispatcher;
import com.lanvevo.core.manager.chat.extra.index.ChatIndex;
import com.lanvevo.core.manager.chat.extra.index.ChatIndexStore;
import com.lanvevo.core.manager.chat.state.ChatStateManager;
import com.lanvevo.facade.api.MessageDispatcher;
import com.lanvevo.core.manager.message.MessageSender;
import com.lanvevo.core.manager.message.send.CommandSender;
import com.lanvevo.core.manager.notify.NotifyManager;
import com.lanvevo.core.mapping.MappingBuilder;
import com.lanvevo.core.merge.state.StateMerger;
import com.lanvevo.client.net.api.http.request.setting.EditPrivacyInfoRequest;
import com.lanvevo.client.net.api.http.request.setting.PrivateRoomChangeRequest;
import com.lanvevo.core.net.api.http.model.request.privacy.LocalPathUtils;
import com.lanvevo.core.net.api.http.model.request.privacy.PrivacyUpdate;
import com.lanvevo.core.net.api.http.model.response.chat.RoomResult;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ChatCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.ContactCommand;
import com.lanvevo.core.net.api.socket.payload.incoming.chat.MessageDeleted;
import com.core.sdk.model.contact.ReadReceipt;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.call.AvChatAcceptPayload;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.call.AvChatEndPayload;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.call.AvChatInvitePayload;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.call.AvChatRejectPayload;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.clear.ClearHistoryPayload;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.stream.StreamPacket;
import com.lanvevo.core.net.api.socket.payload.outgoing.chat.signal.transport.TransportPacket;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatAcceptRequest;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatEndRequest;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatRejectRequest;
import com.lanvevo.f.o.a.c.d.b.a.avchat.AvChatRequest;
import com.lanvevo.core.net.api.socket.request.send.chat.payload.PayloadRequest;
import com.lanvevo.core.net.api.socket.request.send.chat.schedule.ScheduledRequest;
import com.lanvevo.f.o.a.c.d.b.a.c.stream.StreamPacketB;
import com.lanvevo.f.o.a.c.d.b.a.c.transport.TransportPacketB;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Reachable only through getInstance(), because the constructor is private. The hook methods
 * overridden below hand the base class the same store singletons this class uses directly.
 */
public final class ChatManager extends BaseChatManager
    implements PointDrawer, ChatCommandHandler, com.platform.client.service.ChatService {

  /**
   * Created once with the manager and exposed through getListener(), so bus events can be routed
   * into this instance's private handlers.
   */
  private final ChatEventListener listener;

  /**
   * Runs once, when InstanceHolder is first loaded by the first getInstance() call; the JVM's
   * class-initialization rules give every caller the same instance.
   */
  private ChatManager() {
    super();
    listener = new EventListener();
  }

  /**
   * Each hook here answers the base class with the matching concrete singleton accessor defined
   * further down. Base-class code and this class therefore read and write the same store objects.
   */
  @Override
  protected IndexSource indexSourceApi() {
    return indexStore();
  }

  @Override
  protected MappingStoreApi mappingStoreApi() {
    return mappingStore();
  }

  @Override
  protected EventSink eventSinkApi() {
    return eventPoster();
  }

  @Override
  protected ChatStoreApi chatStoreApi() {
    return chatStore();
  }

  @Override
  protected StateSource stateSourceApi() {
    return stateStore();
  }

  @Override SessionStoreApi sessionStoreApi() {
    return sessionStore();
  }

  @Override PresenceApi presenceStoreApi() {
    return presenceStore();
  }

  @Override
  ChatStateApi chatStateApi() {
    return chatStateStore();
  }

  /**
   * Returns the holder's single instance; nothing else can construct a ChatManager.
   */
  public static ChatManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The server-side and persistent cleanup runs only when the store knows a last message id for
   * this peer: the state marker is set to 0, read state, draft, sync and session rows are wiped,
   * and a scheduled command carries that id. Local caches and the badge are cleared in every case,
   * so deleting a chat with no messages still resets its badge.
   */
  @Override
  public void deleteChat(long ownerId) {
    final long userId = currentUserId();
    final Optional<Long> chain = chatStore().lastMessageId(userId, ownerId);
    if (chain.isPresent()) {
      stateStore().update(ownerId, 0L);
      clearReadState(ownerId);
      clearDraft(ownerId);
      clearSync(ownerId);
      sessionStore().clear(ownerId);
      // The id was read before the clears above, so it still names the conversation's last message
      // even though the session row is gone.
      sendScheduled(ownerId, chain.get());
    }
    clearCache(ownerId);
    clearCaches(ownerId);
    badgeStore().reset(ownerId);
  }

  /**
   * Only self-destruct records act here. They are turned into a private-chat ChatCommand carrying
   * the record's owner, target and value and posted on EventBus2; all other records are ignored.
   */
  @Override public void onChatEvent(ChatEventRecord record) {
    if (record.isSelfDestruct()) {
      ChatCommand command = new ChatCommand(ChatType.PRIVATE_CHAT,
          record.ownerId(), ChatAction.MESSAGE_SELF_DESTRUCT, record.targetId(), record.value());
      EventBus2.getInstance().post(command);
    }
  }

  /**
   * The message row is deleted by its string name, while the index and the three related stores
   * are cleared by the numeric id. The removal event is posted last, so anything reacting to it
   * sees the stores already updated.
   */
  @Override public void onMessageRemoved(long ownerId, String realName, long id) {
    chatStore().deleteMessage(currentUserId(), realName);
    updateIndex(ownerId, id);
    clearFirstRelated(ownerId, id);
    clearSecondRelated(ownerId, id);
    clearThirdRelated(ownerId, id);
    eventPoster().postRemoved(ownerId, realName);
  }

  /**
   * After the flag is stored, refreshState re-reads the chat state and asks the server to clear
   * history when that state no longer keeps it.
   */
  @Override public void addFlag(long ownerId) {
    flagStore().add(ownerId);
    refreshState(ownerId);
  }

  /**
   * Same follow-up as addFlag: a changed flag can change whether history must be cleared.
   */
  @Override public void removeFlag(long ownerId) {
    flagStore().remove(ownerId);
    refreshState(ownerId);
  }

  /**
   * getInstance() is this same singleton, so the message is shown as a notification and saved
   * before it is posted on EventBus2 for other listeners.
   */
  public void sendVibration(long ownerId) {
    final MessageInfo vibOwner = VibrationFactory.create(ownerId);
    getInstance().saveAndNotify(vibOwner);
    EventBus2.getInstance().post(vibOwner);
  }

  /** Records the new state of a red packet sent in a private chat, as the room variant does. */
  public void updateRedPacketKind(String redId, String kind) {
    com.lanvevo.facade.api.MessageSender.getInstance().updateRoomRedPacketKind(0L, redId, kind);
  }

  /**
   * The factory output goes through handleIncoming, which plays it only when it is a vibration of
   * the user-to-user type.
   */
  @Override public void receiveVibration(long senderId, String targetUserName, long mdId, long spaceId,
      int vibrateType) {
    handleIncoming(VibrationMessageFactory.create(senderId, targetUserName, mdId, spaceId, vibrateType));
  }

  /**
   * Builds a new mutable list in the session store's order, skipping sessions whose owner the
   * contact cache marks hidden. An empty store gives an empty list.
   */
  public List<SessionItem> visibleSessions() {
    final List<SessionItem> onlineList = new ArrayList<>();
    for (SessionItem badge : sessions()) {
      if (!contactCache().isHidden(badge.ownerId())) {
        onlineList.add(badge);
      }
    }
    return onlineList;
  }

  public List<SessionItem> sessions() {
    return sessionStore().all();
  }

  /**
   * Walks every typed chat from a fresh ContactQuery and keeps the contact ids of BOT chats; the
   * set builder drops duplicate ids.
   */
  public ImmutableSet<Long> botIds() {
    final ImmutableSet.Builder<Long> listBuilder = new ImmutableSet.Builder<>();
    for (TypedChat chat : new ContactQuery().list()) {
      if (ContactInfo.ContactType.BOT == chat.type()) {
        listBuilder.add(chat.contact().id());
      }
    }
    return listBuilder.build();
  }

  /**
   * Callers in this class treat the result as non-null and test isEmpty() instead, so a chat with
   * no stored state reads as an empty state.
   */
  public ChatState chatState(long ownerId) {
    return stateCache().get(ownerId);
  }

  /**
   * Falls back to 0 when the state holds no last-read id.
   */
  public long lastReadId(long ownerId) {
    return chatState(ownerId).lastRead().or(0L);
  }

  public List<String> findTexts(long ownerId, long secret, Set<Integer> validTypes) {
    return chatStore().findTexts(ownerId, secret, validTypes);
  }

  /**
   * Scoped to the current user; the range and size arguments reach the store unchanged.
   */
  public Map<Long, String> findMessages(long ownerId, long from, long until, int size) {
    return chatStore().findMessages(currentUserId(), ownerId, from, until, size);
  }

  public Optional<MessageInfo> lastMessage(long roomId) {
    return chatStore().lastMessage(currentUserId(), roomId);
  }

  public ChatEventListener getListener() {
    return listener;
  }

  @Override public Optional<MessageInfo> findMessage(String mdId) {
    return chatStore().findMessage(currentUserId(), mdId);
  }

  /** The message of one conversation sent at the given time. */
  public Optional<MessageInfo> findMessage(long ownerId, long time) {
    // The time is passed in the id position of findByIds, the same lookup messageAt uses with a
    // message id.
    return chatStore().findByIds(currentUserId(), ownerId, time);
  }

  @Override public Optional<ChatMessage2> findEntity(String mdId) {
    return chatStore().findEntity(currentUserId(), mdId);
  }

  /**
   * collectPage takes up to start messages before mdId, the anchor message itself, and up to size
   * messages after it. For example, start 10 and size 5 give at most 16 entries. They are
   * converted for the current user, sorted with MessageTimeComparator, and reversed, so the result
   * runs opposite to the comparator's order.
   */
  public ImmutableList<MessageInfo> loadPage(long space, long mdId, int start, int size) {
    final ImmutableList<ChatMessage2> pages = collectPage(space, mdId, start, size);
    final List<MessageInfo> infos = new MessageListConverter().convertList(currentUserId(), pages);
    Collections.sort(infos, new MessageTimeComparator());
    return ImmutableList.copyOf(infos).reverse();
  }

  @Override public int stateCount(long ownerId) {
    return chatState(ownerId).count();
  }

  /**
   * Falls back to 0 when the state carries no extra count.
   */
  @Override public int extraCount(long ownerId) {
    return chatState(ownerId).extraCount().or(0);
  }

  /**
   * Absent when no message with that id exists for the current user; otherwise wraps the stored
   * status.
   */
  public Optional<MessageStatus> messageStatus(String mdId) {
    final Optional<MessageInfo> info = findMessage(mdId);
    return info.isPresent() ? Optional.of(info.get().status()) : Optional.<MessageStatus>absent();
  }

  @Override public long messageTime(String mdId) {
    return chatStore().messageTime(currentUserId(), mdId);
  }

  public List<MessageInfo> allMessages() {
    return chatStore().allMessages(currentUserId());
  }

  /**
   * Each call builds a task for the current user and runs it on a new TaskRunner; nothing is
   * returned, so results reach callers only through the task itself.
   */
  public void requestById(long ownerId, long mdId, int scope) {
    final IdTask request = new IdTask(currentUserId(), ownerId, scope, mdId);
    new TaskRunner().execute(request);
  }

  /**
   * Same as requestById but keyed by the string id. Note the different parameter order: scope
   * comes before ownerId here.
   */
  public void requestByMdId(String mdId, int scope, long ownerId) {
    final MdIdTask request = new MdIdTask(currentUserId(), ownerId, scope, mdId);
    new TaskRunner().execute(request);
  }

  public int queryCount() {
    return new CountQuery().count(AccountManager2.getInstance());
  }

  /**
   * Sums unreadCount over the given rooms. An empty set yields 0, and a Set cannot count one room
   * twice.
   */
  public int unreadTotal(Set<Long> roomIds) {
    int unreadTotal = 0;
    for (Long roomId : roomIds) {
      unreadTotal = unreadCount(roomId) + unreadTotal;
    }
    return unreadTotal;
  }

  /**
   * Pin state lives in the pin store under the private-chat type, not in ChatState.
   */
  @Override public boolean isPinned(long ownerId) {
    return pinStore().isPinned(ChatType.PRIVATE_CHAT, ownerId);
  }

  public boolean exists(String mdId) {
    return chatStore().exists(currentUserId(), mdId);
  }

  @Override public boolean isMuted(long ownerId) {
    return chatState(ownerId).isMuted();
  }

  public boolean isSecret(long ownerId) {
    return chatState(ownerId).isSecret();
  }

  /**
   * All three must hold: the account setting allows secret chats, the account's secret-chat
   * feature state is not DISABLED, and this chat's own state is secret. The settings object is
   * cast to AccountSettings, so the account manager must return that type.
   */
  public boolean isSecretEnabled(long ownerId) {
    final AccountSettings setting = (AccountSettings) AccountManager2.getInstance()
        .settings();
    return setting.isSecretChatAllowed() && FeatureState.DISABLED != setting.secretChatState()
        && isSecret(ownerId);
  }

  public boolean hasMessages(long chatId) {
    return chatStore().hasMessages(currentUserId(), chatId);
  }

  /**
   * Only MESSAGE_SELF_DESTRUCT is acted on, through applyCommand; every other action falls through
   * and is ignored.
   */
  @Override public void onChatCommand(ChatCommand command) {
    switch (command.action()) {
      case MESSAGE_SELF_DESTRUCT:
        applyCommand(command);
        break;
      default:
        break;
    }
  }

  public void markSent(String mdId) {
    chatStore().markSent(currentUserId(), mdId);
  }

  public void markFailed(String mdId) {
    chatStore().markFailed(currentUserId(), mdId);
  }

  /**
   * Only a successful result for a non-group room changes anything: the chat's timer is set to 0,
   * on a fresh DefaultChatState if none is stored. Failed results and group rooms leave state
   * untouched.
   */
  @Override public void onRoomResult(RoomResult result) {
    if (result.isSuccess()) {
      final RoomInfo chat = result.room();
      final long ownerId = chat.ownerId();
      if (!chat.isGroup()) {
        final ChatState state = chatState(ownerId);
        final ChatState next;
        if (state.isEmpty()) {
          next = new DefaultChatState();
        } else {
          next = state;
        }
        next.setTimer(0);
        saveState(ownerId, next);
      }
    }
  }

  /**
   * markReadUpTo reports whether any row changed. Only then is the chat state refreshed and the
   * message removed through deleteById, which also refreshes the session. The dispatcher is told
   * about the read in every case.
   */
  @Override public void onReadReceipt(ReadReceipt command) {
    final long userId = currentUserId();
    final long ownerId = command.ownerId();
    final long mdId = command.messageId();
    final boolean updated = chatStore().markReadUpTo(userId, ownerId, mdId);
    if (updated) {
      chatStateStore().refresh(ownerId);
      deleteById(ownerId, mdId);
    }
    messageDispatcher().markRead(ownerId, mdId);
  }

  /**
   * The direction is decided by comparing the sender with the current user. For our own message,
   * the pending dispatch is cancelled before the row is marked removed. For a peer's message, the
   * row is marked deleted with the event's time.
   */
  @Override public void onMessageDeleted(MessageDeleted event) {
    final long userId = currentUserId();
    final String mdId = event.mdId();
    final boolean outgoing = userId == event.senderId();
    if (outgoing) {
      messageDispatcher().cancel(mdId);
      chatStore().markRemoved(userId, mdId);
    } else {
      chatStore().markDeleted(userId, mdId, event.time());
    }
  }

  /**
   * Only code 2 refreshes the contact cache entry for the command's contact; every other code is
   * ignored.
   */
  @Override public void onContactCommand(ContactCommand command) {
    switch (command.code()) {
      case 2:
        contactCache().refresh(command.contactId());
        break;
      default:
        break;
    }
  }

  @Override public void clearFlag(long ownerId) {
    flagStore().clear(ownerId);
  }

  /**
   * Wipes the local history first, then sends the server a clear request in KEEP_MESSAGES mode
   * through clearHistory.
   */
  public void clearAndKeep(long ownerId) {
    clearChatHistory(ownerId);
    clearHistory(ownerId, ClearOption.Mode.KEEP_MESSAGES);
  }

  /**
   * Local-only wipe. Events, message history and the session row are removed, state is refreshed
   * in between, and the chat is unpinned. Unlike deleteConversation, the badge, read state and
   * sync rows are left alone.
   */
  @Override public void clearChatHistory(long ownerId) {
    final long userId = currentUserId();
    final ChatStore store = chatStore();
    eventStore().clear(ownerId);
    store.clearHistory(userId, ownerId);
    chatStateStore().refresh(ownerId);
    store.deleteSession(userId, ownerId);
    pinStore().unpin(ChatType.PRIVATE_CHAT, ownerId);
  }

  /**
   * Runs the full deleteConversation for each id, one at a time.
   */
  public void deleteConversations(Set<Long> ownerIds) {
    for (Long ownerId : ownerIds) {
      deleteConversation(ownerId);
    }
  }

  /**
   * The removal is recorded and acknowledged to the server first (type 1, self-removal). The local
   * row is then removed and the session refreshed, and the sync row is marked removed. Listeners
   * are notified before the index is updated with lastMdId.
   */
  public void deleteMessage(String mdId, long lastMdId, long ownerId) {
    final long userId = currentUserId();
    removeChatMessage(ChatType.PRIVATE_CHAT, ownerId, mdId, lastMdId, 1);
    removeLocal(ownerId, mdId);
    syncStore().markRemoved(userId, mdId);
    eventStore().notifyChanged(ownerId);
    updateIndex(ownerId, lastMdId);
  }

  /**
   * Every local removal is followed by a session refresh, so the session row can move to a
   * different last message.
   */
  public void removeLocal(long ownerId, String mdId) {
    chatStore().removeLocal(currentUserId(), mdId);
    refreshSession(ownerId);
  }

  /**
   * The same id set is removed from the message store and all three related stores; the session is
   * refreshed once at the end rather than per id.
   */
  public void removeMessages(long ownerId, Collection<Long> mdIds) {
    chatStore().removeMessages(currentUserId(), ownerId, mdIds);
    firstRelatedStore().remove(currentUserId(), ownerId, mdIds);
    secondRelatedStore().remove(currentUserId(), ownerId, mdIds);
    thirdRelatedStore().remove(currentUserId(), ownerId, mdIds);
    refreshSession(ownerId);
  }

  /**
   * Despite the parameter name, any incoming message can arrive here. Vibration content goes to
   * handleVibrateUser; everything else goes to the VibrationDispatcher with the flags true and
   * false.
   */
  public void handleIncoming(MessageInfo vibMessage) {
    if (ContentType.VIBRATION == vibMessage.content().getType()) {
      handleVibrateUser(vibMessage);
    } else {
      VibrationDispatcher.getInstance()
          .dispatch(vibMessage,
              true, false);
    }
  }

  /**
   * Ids are collected from the labels, and system messages are built for them, reusing sender name
   * and create time when a message with that id already exists. Related-store entries for those
   * ids are cleared, the new rows are saved, and both refreshSession and the session store refresh
   * run. The index is then updated once per saved message id.
   */
  public void applyLabels(long ownerId, Set<SortableLabel> labels) {
    final ImmutableSet<Long> stranger = IdCollector.collect(labels);
    final List<ChatMessage2> labelPages = buildLabelMessages(ownerId, labels);
    removeRelated(ownerId, stranger);
    chatStore().saveEntities(currentUserId(), labelPages);
    refreshSession(ownerId);
    sessionStore().refresh(ownerId);
    for (ChatMessage2 chatPage : labelPages) {
      updateIndex(ownerId, chatPage.messageId());
    }
  }

  /**
   * The TreeSet merges ids before and after the target with those findMessageIds returns, dropping
   * duplicates and sorting ascending; the reverse makes the list descending. For example, before
   * {3,5}, after {8} and found {5} give [8,5,3].
   */
  @Override public ImmutableList<Long> relatedIds(long ownerId, String targetMdId) {
    final TreeSet<Long> mdIdSet = new TreeSet<>();
    final ChatIndex chatManager = indexStore();
    mdIdSet.addAll(chatManager.idsBefore(ownerId, targetMdId));
    mdIdSet.addAll(chatManager.idsAfter(ownerId, targetMdId));
    mdIdSet.addAll(findMessageIds(ownerId, targetMdId));
    return ImmutableList.copyOf(mdIdSet).reverse();
  }

  @Override public long relatedId(long ownerId, String mdId) {
    return indexStore().idFor(ownerId, mdId);
  }

  public void dispatch(MessageInfo info) {
    vibrationDispatcher().dispatch(info);
  }

  /**
   * Each AV-chat method wraps its payload in the matching request type and hands it to send(); no
   * local state changes.
   */
  public void sendAvChatAccept(AvChatAcceptPayload request) {
    send(new AvChatAcceptRequest(request));
  }

  public void sendAvChatEnd(AvChatEndPayload request) {
    send(new AvChatEndRequest(request));
  }

  public void sendAvChatReject(AvChatRejectPayload request) {
    send(new AvChatRejectRequest(request));
  }

  public void sendAvChatRequest(AvChatInvitePayload request) {
    send(new AvChatRequest(request));
  }

  /**
   * The peer id is also passed as the space id, with message type 1; nothing is marked locally
   * before the removal goes out.
   */
  public void deleteAndSync(long ownerId, String mdId, long mdId1) {
    sendMessageInternal(ownerId, mdId, mdId1, ownerId, 1);
  }

  public void clearPrivateChat(long ownerId) {
    clearConversation(ChatType.PRIVATE_CHAT, ownerId);
  }

  /**
   * editPrivacy and updatePrivacy build the same request type and differ only in the payload class
   * passed in.
   */
  public ApiResult editPrivacy(MessageListener listener, LocalPathUtils payload) {
    return new EditPrivacyInfoRequest(listener, payload).buildPrivacyRequest();
  }

  public ApiResult updatePrivacy(MessageListener listener, PrivacyUpdate payload) {
    return new EditPrivacyInfoRequest(listener, payload).buildPrivacyRequest();
  }

  public ApiResult changeRoom(MessageListener listener, RoomInfo payload) {
    return new PrivateRoomChangeRequest(listener, payload).buildPrivateRoomRequest();
  }

  /**
   * The revoke carries the current time in milliseconds and the current user id as a string; only
   * the notice is sent, and no local row is changed here.
   */
  public void revokeMessage(long ownerId, String lastMdId, long mdId) {
    final RevokeRemoval revoke =
        new RevokeRemoval(ownerId, mdId, lastMdId, System.currentTimeMillis(), String.valueOf(currentUserId()), ChatType.PRIVATE_CHAT);
    send(new RevokeNotice(revoke));
  }

  public void hidePrivateChat(long ownerId) {
    hideConversation(ChatType.PRIVATE_CHAT, ownerId);
  }

  /**
   * Goes straight to PacketTransport, unlike streamSignal, which uses the base send() path.
   */
  @Override public void sendSignal(long ownerId, ChatSignal signal) {
    final TransportPacket request =
        new TransportPacket(currentUserId(), ownerId, signal);
    PacketTransport.getInstance().send(new TransportPacketB(request));
  }

  public void streamSignal(long ownerId, ChatSignal chatType) {
    final StreamPacket request =
        new StreamPacket(currentUserId(), ownerId, chatType);
    send(new StreamPacketB(request));
  }

  public void markRemoved(String mdId) {
    chatStore().markRemoved(currentUserId(), mdId);
  }

  /**
   * The local row is marked removed before the removal is sent with the peer id as space id and
   * type 1. discardAndSync performs exactly the same steps.
   */
  public void removeAndSync(long ownerId, String lastMdId, long mdId) {
    chatStore().markRemoved(currentUserId(), lastMdId);
    sendMessageInternal(ownerId, lastMdId, mdId, ownerId, 1);
  }

  /**
   * Acts only when the remote id is newer than the last received id. For example, with last
   * received 40 and remote 42, the last incoming message (if any) gets a self-destruct payload and
   * the session is refreshed; with remote 40 or less, neither happens. The state store is
   * refreshed in every case.
   */
  public void onRemoteRead(long ownerId, long mdId) {
    final long userId = currentUserId();
    final ChatStore chatStore = chatStore();
    final long remoteMdId = lastReceivedId(ownerId);
    if (remoteMdId < mdId) {
      final Optional<MessageInfo> copy = chatStore.lastIncoming(userId, ownerId);
      if (copy.isPresent()) {
        sendSelfDestruct(copy.get());
      }
      refreshSession(ownerId);
    }
    chatStateStore().refresh(ownerId);
  }

  /**
   * Unlike setStateValue, an empty state is left alone: no new state is created, so chats without
   * stored state never get a last-read id from here.
   */
  public void updateState(long ownerId, long mdId) {
    final ChatState state = chatState(ownerId);
    if (!state.isEmpty()) {
      state.setLastRead(mdId);
      saveState(ownerId, state);
    }
  }

  /**
   * The session row is removed first; the returned flag comes only from the chat store's delete.
   */
  public boolean deleteFromSession(long ownerId, String mdId) {
    sessionStore().removeMessage(ownerId, mdId);
    return chatStore().deleteMessageById(currentUserId(), mdId);
  }

  public void removeIds(long ownerId, Set<Long> strangerList) {
    chatStore().removeIds(currentUserId(), ownerId, strangerList);
  }

  public void updateScope(long ownerId, long mdId, int scope) {
    chatStore().updateScope(currentUserId(), ownerId, mdId, scope);
  }

  /**
   * Deletes by numeric id and then refreshes the session so it no longer points at the removed
   * message.
   */
  public void deleteById(long ownerId, long mdId) {
    chatStore().deleteById(currentUserId(), ownerId, mdId);
    refreshSession(ownerId);
  }

  @Override public void markDelivered(long ownerId, long mdId) {
    chatStore().markDelivered(currentUserId(), ownerId, mdId);
  }

  @Override public void markRead(long ownerId, String mdId) {
    chatStore().markRead(currentUserId(), ownerId, mdId);
  }

  public void discardAndSync(long ownerId, String lastMdId, long mdId) {
    chatStore().markRemoved(currentUserId(), lastMdId);
    sendMessageInternal(ownerId, lastMdId, mdId, ownerId, 1);
  }

  /**
   * The session is refreshed only for incoming messages; outgoing saves leave it as it is.
   */
  public void saveEntity(ChatMessage2 magnetNode) {
    chatStore().saveEntity(currentUserId(), magnetNode);
    if (MessageDirection.IN.getValue() == magnetNode.direction()) {
      refreshSession(magnetNode.ownerId());
    }
  }

  /**
   * The notification is shown before the entity is built and saved, so the save path (and its
   * session refresh for incoming messages) runs after display.
   */
  public void saveAndNotify(MessageInfo info) {
    NotifyManager.getInstance()
        .show(info);
    saveEntity(MessageEntityBuilder.build(info));
  }

  /**
   * Callers mutate the object from chatState() or a new DefaultChatState and then put it here. For
   * a new state, this put is what makes the change visible to later chatState() reads.
   */
  public void saveState(long ownerId, ChatState state) {
    stateCache().put(ownerId, state);
  }

  public void saveStates(Map<Long, ChatState> states) {
    stateCache().putAll(states);
  }

  /**
   * Cached states for all card rooms are fetched in one batch. Each card merges into its cached
   * state, or a new one when the cache lacks the room or holds an empty state. Only states whose
   * merge reports a change are saved, in a single putAll; with three cards and one change, one
   * entry is written. If two cards share a room that had no usable state, each gets its own new
   * state and the later one wins in the map.
   */
  public void mergeCards(Collection<SessionCard> cards) {
    final Map<Long, ChatState> states = new HashMap<>();
    final Set<Long> roomIds = RoomIdCollector.collect(cards);
    final Map<Long, ChatState> updatedStates =
        ChatStateCache.getInstance().getAll(ImmutableSet.copyOf(roomIds));
    for (SessionCard card : cards) {
      final long roomId = card.roomId();
      final ChatState cachedState = updatedStates.get(roomId);
      final ChatState nextState;
      if (cachedState == null || cachedState.isEmpty()) {
        nextState = new DefaultChatState();
      } else {
        nextState = cachedState;
      }
      if (StateMerger.of(card).mergeInto(nextState)) {
        states.put(roomId, nextState);
      }
    }
    saveStates(states);
  }

  @Override public void updateStateSource(long ownerId, long mdId) {
    stateStore().setMarker(ownerId, mdId);
  }

  public void updateLast(long ownerId, long mdId) {
    chatStore().updateLast(currentUserId(), ownerId, mdId);
  }

  public void updateEntity(ChatMessage2 magnetNode) {
    chatStore().updateEntity(currentUserId(), magnetNode);
  }

  /**
   * Saves the given id-to-id pairs as one batch in the mapping store.
   */
  public void updateMappings(Map<Long, Long> splices) {
    mappingStore().save(splices);
  }

  /**
   * Rebuilds the entity from the message and replaces the stored row, then refreshes the session
   * row for that owner.
   */
  public void updateMessage(MessageInfo info) {
    chatStore().replaceEntity(currentUserId(), MessageEntityBuilder.build(info));
    sessionStore().refresh(info.ownerId());
  }

  /**
   * Only the extra field is written, looked up by the message's string id.
   */
  public void updateMessageField(MessageInfo info) {
    chatStore().updateField(currentUserId(), info.mdId(),
        info.extra());
  }

  /**
   * Both stores get the same values in different argument orders: the chat store takes lastMdId,
   * messageId, mdId, status, and the session store takes lastMdId, status, messageId, mdId. Keep
   * each order when editing.
   */
  @Override public void updateStatus(long ownerId, String lastMdId, long mdId, long messageId,
      MessageStatus messageStatus) {
    chatStore().updateStatus(currentUserId(), lastMdId, messageId,
        mdId, messageStatus);
    sessionStore().updateStatus(ownerId, lastMdId, messageStatus, messageId,
        mdId);
  }

  @Override
  protected void clearSync(long ownerId) {
    syncStore().clearChat(currentUserId(), ownerId);
  }

  /**
   * These accessors look up the process-wide singleton on every call; none is held in a field.
   */
  protected ChatStore chatStore() {
    return ChatStore.getInstance();
  }

  protected ChatStateManager stateStore() {
    return ChatStateManager.getInstance();
  }

  @Override
  protected FirstRelatedApi firstRelatedStore() {
    return FirstRelatedStore.getInstance();
  }

  @Override
  protected SecondRelatedApi secondRelatedStore() {
    return SecondRelatedStore.getInstance();
  }

  @Override
  protected ThirdRelatedApi thirdRelatedStore() {
    return ThirdRelatedStore.getInstance();
  }

  protected EventPoster eventPoster() {
    return EventPoster.getInstance();
  }

  protected MappingStore mappingStore() {
    return MappingStore.getInstance();
  }

  protected ChatIndexStore indexStore() {
    return ChatIndexStore.getInstance();
  }

  @Override protected void clearFirstRelated(long ownerId, long mdId) {
    firstRelatedStore().clear(currentUserId(), ownerId, mdId);
  }

  @Override protected void clearThirdRelated(long ownerId, long mdId) {
    thirdRelatedStore().clear(currentUserId(), ownerId, mdId);
  }

  @Override protected void clearSecondRelated(long ownerId, long mdId) {
    secondRelatedStore().clear(currentUserId(), ownerId, mdId);
  }

  /**
   * Fuller removal than clearChatHistory: the badge, events, stored conversation, read state, sync
   * rows and session row are all removed, and the chat is unpinned. No state refresh follows.
   */
  @Override protected void deleteConversation(long ownerId) {
    final long userId = currentUserId();
    final ChatStore store = chatStore();
    badgeStore().reset(ownerId);
    eventStore().clear(ownerId);
    store.deleteConversation(userId, ownerId);
    clearReadState(ownerId);
    clearSync(ownerId);
    store.deleteSession(userId, ownerId);
    pinStore().unpin(ChatType.PRIVATE_CHAT, ownerId);
  }

  /**
   * The mute is stored before listeners are notified, so they read the new value.
   */
  @Override public void muteChat(long ownerId) {
    final long userId = currentUserId();
    chatStore().mute(userId, ownerId);
    eventStore().notifyMuted(ownerId);
  }

  @Override public void unmuteChat(long ownerId) {
    final long userId = currentUserId();
    chatStore().unmute(userId, ownerId);
    eventStore().notifyUnmuted(ownerId);
  }

  /**
   * Each stranger's chat is reloaded through reloadChat; this method deletes nothing itself.
   */
  @Override public void clearStrangers() {
    for (Stranger stranger : strangers()) {
      reloadChat(stranger.ownerId());
    }
  }

  public List<Stranger> strangers() {
    final long userId = currentUserId();
    return chatStore().strangers(userId);
  }

  @Override protected void updateIndex(long ownerId, long lastMdId) {
    indexStore().update(ownerId, lastMdId);
  }

  /**
   * Each id is removed with removeLocal, which refreshes the session per id. When the set is
   * empty, refreshSession is called directly, so the session is refreshed at least once either
   * way. Listeners are notified between the two steps.
   */
  @Override
  protected void onMessagesRemoved(long ownerId, ImmutableSet<String> successMdIds) {
    if (!successMdIds.isEmpty()) {
      for (String mdId : successMdIds) {
        removeLocal(ownerId, mdId);
      }
    }
    eventStore().notifyChanged(ownerId);
    if (successMdIds.isEmpty()) {
      refreshSession(ownerId);
    }
  }

  /**
   * All three caches are cleared for the owner; each is independent, so the order carries no
   * dependency.
   */
  private void clearCaches(long ownerId) {
    thirdCache().clear(ownerId);
    firstCache().clear(ownerId);
    secondCache().clear(ownerId);
  }

  /**
   * Keeps only personal-card messages whose card kind is CONTACT_CARD. The ChatCard cast is
   * reached only after the content type matches. Rooms with no such card are left out of the map
   * entirely.
   */
  private Map<Long, List<MemberInfo>> toStrangerMap(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {
    final Map<Long, List<MemberInfo>> strangerMap = new HashMap<>();
    for (Map.Entry<Long, ImmutableList<MessageInfo>> perRoom : perRoomCollection.entrySet()) {
      final List<MessageInfo> filteredInfos = new ArrayList<>();
      for (MessageInfo info : perRoom.getValue()) {
        if (ContentType.PERSONAL_CARD == info.content().getType()
            && CardType.CONTACT_CARD
            == ((ChatCard) info.content()).getCardKind()) {
          filteredInfos.add(info);
        }
      }
      if (!filteredInfos.isEmpty()) {
        strangerMap.put(perRoom.getKey(), MemberCardConverter.convert(filteredInfos));
      }
    }
    return strangerMap;
  }

  /**
   * Only text and image messages become search entries; rooms with neither are left out.
   */
  private Multimap<Long, SearchEntry> toMessageMultimap(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {
    final Multimap<Long, SearchEntry> messages = ArrayListMultimap.create();
    for (Map.Entry<Long, ImmutableList<MessageInfo>> perRoom : perRoomCollection.entrySet()) {
      final List<MessageInfo> filteredInfos = new ArrayList<>();
      for (MessageInfo info : perRoom.getValue()) {
        if (ContentType.TEXT == info.content().getType()
            || ContentType.IMAGE == info.content().getType()) {
          filteredInfos.add(info);
        }
      }
      if (!filteredInfos.isEmpty()) {
        messages.putAll(perRoom.getKey(), SearchEntryBuilder.build(filteredInfos));
      }
    }
    return messages;
  }

  /**
   * The label's order is used as the operator's user id: it is stored with the label text in the
   * contact cache and picks the direction (OUT when it equals the current user, so user 7 with
   * order 7 gives OUT). The label id becomes the message id and, for a new message, its create
   * time. The content is a serialized RevokeMessage of that id, stored as a SYSTEM message already
   * READ.
   */
  private ChatMessage2 buildLabelMessage(long ownerId, SortableLabel label,
      ChatMessage2 existingMessage) {

    final long userId = currentUserId();
    final long mdId = label.getOrder();
    final long lastMdId = label.getId();
    final String operatorMdId = label.getLabel();
    final Profile contactManager = NameResolver.getInstance().profile();

    contactCache().updateName(mdId, operatorMdId);

    final String realName;
    final long createTime;

    // An existing message keeps its sender name and create time, so re-applying labels does not
    // reorder or rename it.
    if (existingMessage == null) {
      realName = contactManager.displayName();
      createTime = lastMdId;
    } else {
      realName = existingMessage.senderName();
      createTime = existingMessage.createTime();
    }

    final String content = ContentSerializer.serialize(new RevokeMessage(mdId)).toString();

    final MessageDirection direction =
        mdId == userId ? MessageDirection.OUT : MessageDirection.IN;

    return new ChatMessage2(realName, content, ContentType.SYSTEM.getValue(),
        lastMdId, createTime, MessageStatus.READ, direction.getValue(), "", "",
        ownerId, -1, true, -1L, "", "",
        null, "", "");
  }

  /**
   * Existing messages are fetched in one batch keyed by label id. A label with no match gets null,
   * which makes buildLabelMessage fill in defaults.
   */
  private List<ChatMessage2> buildLabelMessages(long ownerId, Set<SortableLabel> nodes) {
    final ImmutableSet<Long> stranger = IdCollector.collect(nodes);
    final Map<Long, ChatMessage2> existingLabels =
        chatStore().findExisting(currentUserId(), ownerId, stranger);
    final List<ChatMessage2> labelPages = new ArrayList<>();
    for (SortableLabel node : nodes) {
      labelPages.add(buildLabelMessage(ownerId, node, existingLabels.get(node.getId())));
    }
    return labelPages;
  }

  private FirstCache firstCache() {
    return FirstCache.getInstance();
  }

  private SecondCache secondCache() {
    return SecondCache.getInstance();
  }

  private ThirdCache thirdCache() {
    return ThirdCache.getInstance();
  }

  private MessageDispatcher messageDispatcher() {
    return MessageDispatcher.getInstance();
  }

  public Optional<MessageInfo> messageAt(long ownerId, long lastMdId) {
    return chatStore().findByIds(currentUserId(), ownerId, lastMdId);
  }

  /**
   * Result order is the store's before-list, then the anchor if it exists, then the after-list. A
   * missing anchor simply leaves the two lists joined.
   */
  private ImmutableList<ChatMessage2> collectPage(long ownerId, long replyId,
     int labelCount, int newMessageCount) {
    final ChatStore store = chatStore();
    final ImmutableList.Builder<ChatMessage2> pageBuilder = ImmutableList.builder();
    pageBuilder.addAll(store.before(currentUserId(), ownerId, replyId, labelCount));
    final Optional<ChatMessage2> receiptPage =
        store.at(currentUserId(), ownerId, replyId);
    if (receiptPage.isPresent()) {
      pageBuilder.add(receiptPage.get());
    }
    pageBuilder.addAll(
        store.after(currentUserId(), ownerId, replyId, newMessageCount));
    return pageBuilder.build();
  }

  private VibrationDispatcher vibrationDispatcher() {
    return VibrationDispatcher.getInstance();
  }

  /**
   * The new DefaultChatState is not put into the cache here; a caller that wants to keep it must
   * call saveState.
   */
  private ChatState stateOrNew(long ownerId) {
    final ChatState state = chatState(ownerId);
    final ChatState next;
    if (state.isEmpty()) {
      next = new DefaultChatState();
    } else {
      next = state;
    }
    return next;
  }

  private ChatStateCache stateCache() {
    return ChatStateCache.getInstance();
  }

  /**
   * Times above 1 are shifted by AvatarUrlHelper.timeOffset() before being stored as the last-read
   * value; 0 and 1 are stored unchanged. For example, 5000 with offset 200 is stored as 5200.
   */
  private void onLimitEvent(LimitEvent event) {
    long time = event.time();
    if (time > 1) {
      time += AvatarUrlHelper.timeOffset();
    }
    setStateValue(event.ownerId(), time);
  }

  /**
   * The session is refreshed only when the updated message is the one the session row currently
   * shows as last; other updates are ignored.
   */
  private void onRecipientUpdate(RecipientUpdate event) {
    final long ownerId = event.ownerId();
    final Optional<String> lastMdId =
        sessionStore().lastMdId(ownerId);
    if (lastMdId.isPresent() && StringUtils.isEqual(lastMdId.get(),
        event.mdId())) {
      sessionStore().refresh(ownerId);
    }
  }

  /**
   * The chat is reset before it is reloaded, so the reload starts from a cleared state.
   */
  private void onReset(ChatResetEvent event) {
    resetChat(event.ownerId());
    reloadChat(event.ownerId());
  }

  private void onPresenceEvent(PresenceEvent event) {
    presenceStore().update(event.ownerId());
  }

  /**
   * Here mdId holds the event's owner id and fromId its message id. Only when markReadUpTo changes
   * rows are earlier messages removed and the session refreshed. Dispatcher and index entries for
   * that id are removed in every case.
   */
  private void onRemovalEvent(RemovalEvent event) {
    final long userId = currentUserId();
    final long fromId = event.messageId();
    final long mdId = event.ownerId();

    final boolean updated = chatStore().markReadUpTo(userId, mdId, fromId);

    if (updated) {
      removeSelf(mdId, fromId);
      sessionStore().refresh(mdId);
    }

    messageDispatcher().remove(mdId, fromId);

    indexStore().remove(mdId, fromId);
  }

  /**
   * All three steps read command.value(): it becomes the chat timer, the target message's destruct
   * time, and the mute flag (muted when positive).
   */
  private void applyCommand(ChatCommand command) {
    applyNotify(command);
    applyExtra(command);
    applyMute(command);
  }

  /**
   * The index is written only when at least one room produced contact cards.
   */
  private void saveStrangers(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {

    final Map<Long, List<MemberInfo>> strangerMap = toStrangerMap(perRoomCollection);
    if (!strangerMap.isEmpty()) {
      indexStore().saveMembers(strangerMap);
    }
  }

  /**
   * Stranger cards are saved first, then the id mappings, both from the same per-room messages.
   */
  private void applyMaps(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {
    saveStrangers(perRoomCollection);
    saveMappings(perRoomCollection);
  }

  /**
   * The search index is written only when at least one text or image entry was built.
   */
  private void saveMessages(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {

    final Multimap<Long, SearchEntry> messages =
        toMessageMultimap(perRoomCollection);
    if (!messages.isEmpty()) {
      indexStore().saveEntries(messages);
    }
  }

  /**
   * Unlike the stranger and message savers, mappings are written even when the built map is empty.
   */
  private void saveMappings(
      ImmutableMap<Long, ImmutableList<MessageInfo>> perRoomCollection) {
    final Map<Long, Map<Long, Long>> mappings =
        new MappingBuilder().build(perRoomCollection);
    chatStore()
        .saveMappings(currentUserId(), mappings);
  }

  /**
   * The same id set is removed from all three related stores for the current user.
   */
  private void removeRelated(long ownerId, Set<Long> mdIds) {
    firstRelatedStore()
        .remove(currentUserId(), ownerId, mdIds);
    secondRelatedStore()
        .remove(currentUserId(), ownerId, mdIds);
    thirdRelatedStore()
        .remove(currentUserId(), ownerId, mdIds);
  }

  /**
   * Messages before the given id are removed from both the chat store and the sync store, and then
   * the session is refreshed.
   */
  private void removeSelf(long ownerId, long mdId) {
    final long userId = currentUserId();
    chatStore().removeBefore(userId, ownerId,
        mdId);
    syncStore().removeBefore(userId, ownerId, mdId);
    refreshSession(ownerId);
  }

  /**
   * The cast relies on handleIncoming calling this only for VIBRATION content. Only
   * USER_VIBRATE_USER actions are played; other vibrate types are dropped.
   */
  private void handleVibrateUser(MessageInfo info) {
    final VibrationAction action = (VibrationAction) info.content();
    if (VibrateType.USER_VIBRATE_USER == action.getVibrateType()) {
      vibrationPlayer().play(info);
    }
  }

  private void sendScheduledCommand(ScheduledCommand command) {
    new CommandSender().send(new ScheduledRequest(command), 1);
  }

  private void sendScheduled(long ownerId, long chain) {
    sendScheduledCommand(new ScheduledCommand(currentUserId(), ChatType.PRIVATE_CHAT,
        ownerId, chain));
  }

  /**
   * The removal is recorded with the sender as REMOVE_BY_MYSELF before the ack is sent. Note that
   * SelfRemoval takes lastMdId before mdId, the reverse of this method's order.
   */
  private void removeChatMessage(ChatType chatType, long ownerId, String mdId,
      long lastMdId, int messageType) {
    messageSender().record(chatType, ownerId, mdId, lastMdId,
        RemoveReason.REMOVE_BY_MYSELF, messageType);
    final SelfRemoval removal =
        new SelfRemoval(currentUserId(), ownerId, lastMdId, mdId, chatType);
    send(new SelfRemovalAck(removal));
  }

  /**
   * The dispatcher starts tracking the message before the payload command is sent.
   */
  private void sendPayload(long ownerId, long lastMdId, String mdId, int messageType) {
    messageDispatcher().track(ownerId, lastMdId, mdId, messageType);
    final PayloadCommand command =
        new PayloadCommand(currentUserId(), ChatType.PRIVATE_CHAT, ownerId, lastMdId, mdId);
    send(new PayloadRequest(command));
  }

  /**
   * Nothing is sent unless both the owner id and the current user id are positive; for example, an
   * owner id of 0 skips the payload.
   */
  private void sendSelfDestruct(MessageInfo info) {
    final long ownerId = info.ownerId();
    final long userId = currentUserId();
    if (0 < ownerId && 0 < userId) {
      final long lastMdId = info.messageId();
      final String mdId = info.mdId();
      sendPayload(ownerId, lastMdId, mdId, 1);
    }
  }

  /**
   * Routes to removeMessage for the private chat type. Every caller in this class passes the peer
   * id as spaceId and 1 as the type.
   */
  private void sendMessageInternal(long ownerId, String lastMdId, long mdId, long spaceId,
                                       int messageType) {
    removeMessage(ChatType.PRIVATE_CHAT, ownerId, lastMdId, mdId, spaceId,
        messageType);
  }

  /**
   * Reads the state without saving it. A state that does not keep history triggers a server clear
   * request using that state's own clear mode.
   */
  private void refreshState(long ownerId) {
    final ChatState state = stateOrNew(ownerId);
    if (!state.keepsHistory()) {
      clearHistory(ownerId, state.clearMode());
    }
  }

  /**
   * Get-or-create, set the last-read value, then save, so the value is stored even for chats that
   * had no state.
   */
  private void setStateValue(long ownerId, long mdId) {
    final ChatState state = chatState(ownerId);
    final ChatState next;
    if (state.isEmpty()) {
      next = new DefaultChatState();
    } else {
      next = state;
    }
    next.setLastRead(mdId);
    saveState(ownerId, next);
  }

  /**
   * Same get-or-create pattern; the command's value becomes the chat's timer.
   */
  private void applyNotify(ChatCommand command) {
    final long ownerId = command.ownerId();
    final ChatState state = chatState(ownerId);
    final ChatState next;
    if (state.isEmpty()) {
      next = new DefaultChatState();
    } else {
      next = state;
    }
    next.setTimer(command.value());
    saveState(ownerId, next);
  }

  /**
   * A value of 0 or below unmutes the session row; any positive value mutes it.
   */
  private void applyMute(ChatCommand command) {
    final long ownerId = command.ownerId();
    final boolean mute = command.value() > 0;
    sessionStore().setMuted(ownerId, mute);
  }

  /**
   * The destruct time is set on the command's target message, not on the owner chat.
   */
  private void applyExtra(ChatCommand command) {
    final long userId = currentUserId();
    chatStore().setDestructTime(userId, command.targetId(), command.value());
  }

  SessionStore sessionStore() {
    return SessionStore.getInstance();
  }

  ChatEvents eventStore() {
    return ChatEvents.getInstance();
  }

  PresenceStore presenceStore() {
    return PresenceStore.getInstance();
  }

  /**
   * Returns the MessageDispatcher singleton, the same object messageDispatcher() returns, typed as
   * MessageSender for the base class.
   */
  @Override MessageSender messageSender() {
    return MessageDispatcher.getInstance();
  }

  ChatStateStore chatStateStore() {
    return ChatStateStore.getInstance();
  }

  /**
   * When the chat has no last message id, null goes into the payload's id slot.
   */
  @Override
  void clearHistory(long ownerId, ClearOption.Mode action) {
    final long userId = currentUserId();
    final Optional<Long> chain = chatStore().lastMessageId(userId, ownerId);
    send(new ClearHistoryPayload(userId, ownerId, chain.orNull(), action));
  }

  /**
   * All values are written to one message row, scoped by owner and message id.
   */
  public void updateExtras(long ownerId, String mdId, String draft, String slice) {
    chatStore().updateExtras(currentUserId(), ownerId, mdId, draft, slice);
  }

  public void updateExtra(String mdId, String slice) {
    chatStore().updateExtra(currentUserId(), mdId, slice);
  }

  /**
   * Each callback forwards to the matching private handler on the outer manager; events not
   * overridden here get the adapter's default behavior.
   */
  private class EventListener extends ChatEventAdapter {
    @Override public void onRecipientUpdated(RecipientUpdate event) {
      onRecipientUpdate(event);
    }

    @Override public void onChatReset(ChatResetEvent event) {
      onReset(event);
    }

    @Override public void onRemoval(RemovalEvent event) {
      onRemovalEvent(event);
    }

    @Override public void onLimitChanged(LimitEvent event) {
      onLimitEvent(event);
    }

    @Override public void onPresenceChanged(PresenceEvent event) {
      onPresenceEvent(event);
    }
  }

  /**
   * The JVM loads this class on first use, so the manager is built lazily and exactly once.
   */
  private static class InstanceHolder {
    private static final ChatManager INSTANCE = new ChatManager();
  }
}
