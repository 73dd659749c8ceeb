package com.lanvevo.chat.manager;

import android.content.Context;

import com.app.client.data.db.dao.PrivateChatMessageDao;
import com.app.common.storage.local.db.sqlite.dao.base.SqlHelper;
import com.core.data.chat.type.ChatType;
import com.app.chat.data.model.conversation.contact.Stranger;
import com.app.chat.data.model.conversation.message.ChatMessage2;
import com.app.chat.message.model.content.types.AudioFileContent;
import com.app.chat.message.model.content.types.FileContent;
import com.app.chat.message.model.content.types.GifContent;
import com.app.chat.message.model.content.types.ImageContent;
import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.MessageItem;
import com.app.chat.message.model.content.types.SoundContent;
import com.app.chat.message.model.content.types.TextContent;
import com.app.chat.message.model.content.types.VideoContent;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.facade.data.cache.AppCache;
import com.lanvevo.message.MessageListConverter;
import com.lanvevo.chat.state.ChatState;
import com.lanvevo.core.manager.CacheManager;
import com.kit.core.data.store.ChatStateCache;
import com.kit.core.data.store.api.ChatStoreApi;
import com.kit.core.model.message.state.DefaultChatState;
import com.kit.core.model.message.info.MessageInfo;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The private chat messages of each signed-in user, stored in the app's private message
 * database, with the chat-list marks the facades keep.
 */
public class ChatStore extends ChatStoreApi {
    private final Set<Long> blocked = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private static final ChatStore INSTANCE = new ChatStore();
    private static final String DATABASE = "private_chat_message.db";

    /** One for the database, whichever store (private, secured, the chat list's, the send results') reads it. */
    private static PrivateChatMessageDao dao;


    /** Up to count messages of the chat after the cursor, oldest first. */
    public List<ChatMessage2> after(long userId, long ownerId, long cursor, int count) {
        return dao().getMessagesAfterCursor(userId, ownerId, cursor, count);
    }

    /** Every stored message of the user's chats, oldest first; unreadable rows are left out. */
    public List<MessageInfo> allMessages(long userId) {
        return new MessageListConverter().convertList(userId, dao().getAllMessages(userId));
    }

    public void archive(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId).setArchived(true);
    }

    public Optional<ChatMessage2> at(long userId, long ownerId, long cursor) {
        return dao().getByCursor(userId, ownerId, cursor);
    }

    /** Up to count messages of the chat before the cursor, oldest first. */
    public List<ChatMessage2> before(long userId, long ownerId, long cursor, int count) {
        return dao().getMessagesBeforeCursor(userId, ownerId, cursor, count);
    }

    public void clearAll() {
    }

    /** Every message of the chat with ownerId goes. */
    public void clearHistory(long userId, long ownerId) {
        dao().deleteByRoomId(userId, ownerId);
    }

    /** The chat shows no unread message any more: its received messages are read. */
    public void clearUnread(long chatId) {
        dao().markInboundReadBeforeCursor(currentUserId(), chatId, Long.MAX_VALUE);
        CacheManager.getInstance().markRead(chatId);
    }

    public void delete(long targetId) {
    }

    public void deleteById(long userId, long ownerId, long mdId) {
    }

    public void deleteConversation(long userId, long ownerId) {
    }

    public void deleteMessage(long userId, String uuid) {
        dao().deleteByUuid(userId, uuid);
    }

    /** True when the message was stored and is now gone. */
    public boolean deleteMessageById(long userId, String uuid) {
        if (!dao().existsUuid(userId, uuid)) {
            return false;
        }
        dao().deleteByUuid(userId, uuid);
        return true;
    }

    /** The chat's messages go from this device. */
    public void deleteSession(long userId, long chatId) {
        dao().deleteByRoomId(userId, chatId);
    }

    public boolean exists(long userId, String uuid) {
        return dao().existsUuid(userId, uuid);
    }

    /** The message of the chat at the cursor. */
    public Optional<MessageInfo> findByIds(long userId, long ownerId, long cursor) {
        return toInfo(userId, dao().getByCursor(userId, ownerId, cursor));
    }

    public Optional<ChatMessage2> findEntity(long userId, String uuid) {
        return dao().getByUuid(userId, uuid);
    }

    public Map<Long,ChatMessage2> findExisting(long userId, long ownerId, Set strangers) {
        return new java.util.HashMap<>();
    }

    /** The chat's stored messages of those content types, oldest first; unreadable rows are left out. */
    public List<MessageInfo> findByTypes(long userId, long ownerId, Set<Integer> types) {
        List<MessageInfo> messages = new java.util.ArrayList<>();
        for (ChatMessage2 row : dao().getMessagesByContentTypesDesc(userId, ownerId, types)) {
            messages.addAll(toInfo(userId, Optional.of(row)).asSet());
        }
        return messages;
    }

    public Optional<MessageInfo> findMessage(long userId, String uuid) {
        return toInfo(userId, dao().getByUuid(userId, uuid));
    }

    public Map<Long,String> findMessages(long userId, long ownerId, long from, long until, int size) {
        return new java.util.HashMap<>();
    }

    public Optional<String> findName(long targetId) {
        return Optional.absent();
    }

    /** Where the chat's messages of the types keep their file on this device, for the cache screen to size and clear. */
    public List<String> findTexts(long ownerId, long secret, Set<Integer> types) {
        return localPaths(findByTypes(currentUserId(), ownerId, types));
    }

    /**
     * Where the messages keep their file on this device: the local path, or for received media the
     * address that its cached copy is kept under.
     */
    public static List<String> localPaths(List<MessageInfo> messages) {
        List<String> paths = new java.util.ArrayList<>();
        for (MessageInfo message : messages) {
            MessageContent content = message.content();
            String path = content instanceof FileContent ? pathOr(((FileContent) content).getLocalPath(), ((FileContent) content).getFullUrl())
                    : content instanceof ImageContent ? pathOr(((ImageContent) content).getLocalPath(),
                            AvatarUrlHelper.resolveUrl(((ImageContent) content).getImageUrl(), ((ImageContent) content).getBody()))
                    : content instanceof GifContent ? pathOr(((GifContent) content).getLocalPath(), ((GifContent) content).getFullUrl())
                    : content instanceof VideoContent ? pathOr(((VideoContent) content).getLocalPath(),
                            AvatarUrlHelper.resolveUrl(((VideoContent) content).getVideoUrl(), ((VideoContent) content).getBody()))
                    : content instanceof AudioFileContent ? pathOr(((AudioFileContent) content).getLocalPath(), ((AudioFileContent) content).getFullUrl())
                    : content instanceof SoundContent ? ((SoundContent) content).getPath() : null;
            if (path != null && !path.isEmpty()) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String pathOr(Optional<String> local, String url) {
        return local.isPresent() ? local.get() : url;
    }

    /** The private chat messages, in the app's private message database; the one access to it. */
    public static synchronized PrivateChatMessageDao dao() {
        if (dao == null) {
            dao = new PrivateChatMessageDao(new SqlHelper(ContextUtils.getSharedContext()
                    .openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null)), "");
        }
        return dao;
    }

    /** A stored row as the chat's message; a row whose content cannot be read gives none. */
    private Optional<MessageInfo> toInfo(long userId, Optional<ChatMessage2> row) {
        if (!row.isPresent()) {
            return Optional.absent();
        }
        try {
            return Optional.of(new MessageListConverter().buildMessage(row.get(), userId));
        } catch (JsonException e) {
            return Optional.absent();
        }
    }

    public static ChatStore getInstance() {
        return INSTANCE;
    }

    public long getLastMessageTime(long targetId) {
        return 0;
    }

    public int getMemberCount(long targetId) {
        return 0;
    }

    public int getMessageCount(long targetId) {
        return 0;
    }

    public ImmutableList<Long> getMessageIds(long targetId, String fromKey) {
        return ImmutableList.of();
    }

    /**
     * The chat's stored pictures, GIFs and videos, oldest first, each with its uuid and whether it is a
     * self-destructing one already read (the viewer offers no menu for it).
     */
    public ImmutableList<MessageItem> getMessages(long chatId) {
        return mediaItems(findByTypes(currentUserId(), chatId, MEDIA));
    }

    /** The content types the chat's photo viewer shows. */
    protected static final Set<Integer> MEDIA = ImmutableSet.of(MessageContent.ContentType.IMAGE.getValue(),
            MessageContent.ContentType.GIF.getValue(), MessageContent.ContentType.VIDEO.getValue());

    protected static ImmutableList<MessageItem> mediaItems(List<MessageInfo> messages) {
        ImmutableList.Builder<MessageItem> items = ImmutableList.builder();
        for (MessageInfo message : messages) {
            items.add(new MessageItem(message.getUuid(), message.content(),
                    message.getDestroyTime() > 0 && MessageStatus.READ == message.status()));
        }
        return items.build();
    }

    /** The cursor of the chat's newest stored text that holds the keyword; 0 when none does. */
    public long getSequence(long chatId, String keyword) {
        Optional<MessageInfo> found = newestWith(findByTypes(currentUserId(), chatId, TEXTS), keyword);
        return found.isPresent() ? found.get().messageId() : 0L;
    }

    /** The content types a keyword search reads. */
    protected static final Set<Integer> TEXTS = ImmutableSet.of(MessageContent.ContentType.TEXT.getValue());

    /** The newest of the texts (oldest first) that holds the keyword. */
    protected static Optional<MessageInfo> newestWith(List<MessageInfo> texts, String keyword) {
        MessageInfo found = null;
        for (MessageInfo message : texts) {
            if (keyword != null && String.valueOf(((TextContent) message.content()).getText()).contains(keyword)) {
                found = message;
            }
        }
        return Optional.fromNullable(found);
    }

    /** The background chosen for the chat ("" when none is, and the chat shows that of all chats). */
    public String getBackground(long targetId) {
        return AppCache.getInstance().getBackgroundStore().get(chatType().getValue(), targetId);
    }

    /** The type of the chats this store keeps. */
    protected ChatType chatType() {
        return ChatType.PRIVATE_CHAT;
    }

    /** The chat's received messages not read yet. */
    public int getUnreadCount(long chatId) {
        return dao().countUnreadInbound(currentUserId(), chatId);
    }

    public boolean hasMessages(long userId, long ownerId) {
        return dao().getMaxCursor(userId, ownerId).isPresent();
    }

    public boolean isArchived(long chatId) {
        Optional<ChatState> state = CacheManager.getInstance().find(chatId);
        return state.isPresent() && state.get().isArchived();
    }

    /** Whether the chat's other user is in this user's blacklist, as the server last said. */
    public boolean isBlocked(long chatId) {
        return blocked.contains(chatId);
    }

    public void clearBlocked() {
        blocked.clear();
    }

    public void setBlocked(long chatId, boolean value) {
        if (value) {
            blocked.add(chatId);
        } else {
            blocked.remove(chatId);
        }
    }

    public boolean isMuted(long chatId) {
        return ChatStateCache.getInstance().get(chatId).isMuted();
    }

    public boolean isPinned(long chatId) {
        Optional<ChatState> state = CacheManager.getInstance().find(chatId);
        return state.isPresent() && state.get().isPinned();
    }

    /** The last message the peer sent in the chat. */
    public Optional<MessageInfo> lastIncoming(long userId, long ownerId) {
        long cursor = dao().getMaxInboundCursor(userId, ownerId);
        return cursor > 0 ? toInfo(userId, dao().getByCursor(userId, ownerId, cursor)) : Optional.<MessageInfo>absent();
    }

    public Optional<MessageInfo> lastMessage(long userId, long ownerId) {
        return toInfo(userId, dao().getLatestMessage(userId, ownerId));
    }

    public Optional<Long> lastMessageId(long userId, long ownerId) {
        return dao().getMaxCursor(userId, ownerId);
    }

    /** Someone else deleted the message; it stays stored, marked deleted. */
    public void markDeleted(long userId, String uuid, long time) {
        dao().markDeletedByUuid(userId, uuid);
    }

    public void markDelivered(long userId, long ownerId, long mdId) {
    }

    public void markFailed(long userId, String uuid) {
        dao().updateStatusByUuid(userId, uuid, MessageStatus.FAILED);
    }

    /** Every received message of the chat is read, and the chat shows none unread. */
    public void markRead(long chatId) {
        clearUnread(chatId);
    }

    /** The received messages of the chat up to this one are read. */
    public void markRead(long userId, long ownerId, String uuid) {
        Optional<Long> cursor = dao().getCursorByUuid(userId, uuid);
        if (cursor.isPresent()) {
            dao().markInboundReadBeforeCursor(userId, ownerId, cursor.get());
        }
    }

    /** The peer read the user's messages up to the one of that uuid: those the server has show read. */
    public void markReadByPeer(long userId, String uuid) {
        Optional<ChatMessage2> read = dao().getByUuid(userId, uuid);
        if (read.isPresent()) {
            dao().markOutboundReadBeforeCursor(userId, read.get().getUserId(), read.get().getCursor());
        }
    }

    /** Marks the received messages up to the cursor read; true when the chat holds any. */
    public boolean markReadUpTo(long userId, long ownerId, long cursor) {
        boolean received = dao().countUnreadInbound(userId, ownerId, 0) > dao().countUnreadInbound(userId, ownerId, cursor);
        dao().markInboundReadBeforeCursor(userId, ownerId, cursor);
        return received;
    }

    public void markRemoved(long userId, String uuid) {
        dao().markDeletedByUuid(userId, uuid);
    }

    public void markSent(long userId, String uuid) {
        dao().updateStatusByUuid(userId, uuid, MessageStatus.SERVER_RECEIVED);
    }

    public long messageTime(long userId, String uuid) {
        return dao().getTimestampByUuid(userId, uuid);
    }

    public void mute(long userId, long ownerId) {
        keepMuted(ownerId, 1);
    }

    /** When notifications muted for the server's dn come back: dn 0 (on) and 1 (never) as they are, else dn milliseconds from now. */
    public static long muteEnd(long dn) {
        return dn <= 1 ? dn : com.app.core.base.common.util.AvatarUrlHelper.getServerTime() + dn;
    }

    /** The chat's cached state, which ChatManager.isMuted reads, keeps when its notifications come back (0 on, 1 never). */
    public static void keepMuted(long ownerId, long muteEnd) {
        com.kit.core.model.message.state.ChatState state = ChatStateCache.getInstance().get(ownerId);
        DefaultChatState next = state.isEmpty() ? new DefaultChatState() : (DefaultChatState) state;
        next.setMuteEnd(muteEnd);
        ChatStateCache.getInstance().put(ownerId, next);
    }

    public void post(Object message) {
    }

    public void recall(long messageId) {
    }

    public void removeBefore(long userId, long ownerId, long cursor) {
        dao().deleteBeforeCursor(userId, ownerId, cursor);
    }

    public void removeIds(long userId, long ownerId, Collection strangers) {
    }

    /** The chat's messages go from this device. */
    public void removeLocal(long chatId) {
        deleteSession(currentUserId(), chatId);
    }

    static long currentUserId() {
        return com.lanvevo.facade.account.AccountManager2.getInstance().getUserId();
    }

    public void removeLocal(long userId, String uuid) {
        dao().deleteByUuid(userId, uuid);
    }

    public void removeMessages(long userId, long ownerId, Collection<Long> uuids) {
        dao().deleteByUuidsInRoom(userId, ownerId, ImmutableSet.copyOf(uuids));
    }

    public void replaceEntity(long userId, ChatMessage2 message) {
        dao().replaceMessage(userId, message);
    }

    public void saveEntities(long userId, List<ChatMessage2> messages) {
        dao().replaceMessages(userId, messages);
    }

    public void saveEntity(long userId, ChatMessage2 message) {
        dao().insertOrReplaceMessage(userId, message);
    }

    public void saveMappings(long userId, Map<Long,Map<Long,Long>> mappings) {
    }

    public void setAlias(long targetId, String alias) {
    }

    public void setDestructTime(long userId, Object targetId, Object value) {
    }

    public void setPinned(long chatId) {
        CacheManager.getInstance().getOrCreate(chatId).setPinned(true);
    }

    public void setRemark(long targetId, String remark) {
    }

    /** Whether the peer of the user's private chat is a stranger: neither a contact nor the user. */
    public static boolean isStranger(long userId, long peer) {
        return peer != userId && !com.lanvevo.facade.api.ContactManager.getInstance().isContact(peer);
    }

    /** The user's private chats whose peer is not a contact (nor the user): the peer, the newest and the first message time. */
    public List<Stranger> strangers(long userId) {
        Map<Long, Long> first = new java.util.LinkedHashMap<>();
        Map<Long, Long> newest = new java.util.HashMap<>();
        for (MessageInfo message : allMessages(userId)) {
            long peer = message.ownerId();
            if (isStranger(userId, peer)) {
                first.putIfAbsent(peer, message.getTimestamp());
                newest.put(peer, message.getTimestamp());
            }
        }
        List<Stranger> strangers = new java.util.ArrayList<>();
        for (Map.Entry<Long, Long> chat : first.entrySet()) {
            strangers.add(new Stranger(chat.getKey(), newest.get(chat.getKey()), chat.getValue(), true));
        }
        return strangers;
    }

    public void unmute(long userId, long ownerId) {
        keepMuted(ownerId, 0);
    }

    public void updateEntity(long userId, ChatMessage2 message) {
        dao().replaceMessage(userId, message);
    }

    public void updateExtra(long userId, String mdId, String slice) {
    }

    public void updateExtras(long userId, long ownerId, String mdId, String draft, String slice) {
    }

    public void updateField(long userId, String mdId, Object extra) {
    }

    public void updateLast(long userId, long ownerId, long mdId) {
    }

    public void updateScope(long userId, long ownerId, long mdId, int scope) {
    }

    /** The server confirmed a sent message: its id there, its time and its state. */
    public void updateStatus(long userId, String uuid, long messageId, long timestamp, MessageStatus status) {
        dao().updateStatusAndCursorByUuid(userId, uuid, messageId, timestamp, status);
    }
}
