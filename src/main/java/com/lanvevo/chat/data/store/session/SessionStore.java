package com.lanvevo.chat.data.store.session;

import com.google.common.base.Optional;
import com.kit.core.data.store.api.session.SessionStoreApi;
import com.lanvevo.chat.data.draft.session.recent.RecentSession;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.core.data.event.model.session.SessionItem;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation list's state, kept in memory for the running session: the last message of each
 * chat, how far each chat was read, the status of the chats' last message keys, the muted chats,
 * the sync sequence of the user and the session token.
 */
public class SessionStore extends SessionStoreApi {
    private static final SessionStore INSTANCE = new SessionStore();

    private volatile String token;

    /** chat id to the seq of its last listed message. */
    private final Map<Long, Long> listSeqs = new ConcurrentHashMap<>();
    /** chat id to the seq read up to. */
    private final Map<Long, Long> readSeqs = new ConcurrentHashMap<>();
    /** chat id to the seq of the last message that mentions the user. */
    private final Map<Long, Long> mentionSeqs = new ConcurrentHashMap<>();
    /** chat id to message key to its status. */
    private final Map<Long, Map<String, MessageStatus>> keyStatuses = new ConcurrentHashMap<>();
    /** chat id to the key of its last message. */
    private final Map<Long, String> lastKeys = new ConcurrentHashMap<>();
    private final Set<Long> muted = ConcurrentHashMap.newKeySet();
    /** user id to {sync seq, time}. */
    private final Map<Long, long[]> syncSeqs = new ConcurrentHashMap<>();

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    /** Records the group message as its chat's last listed message. */
    public synchronized void addMessage(long userId, GroupMessage message) {
        long chatId = message.getChatId();
        Long listed = listSeqs.get(chatId);
        if (listed == null || listed <= message.getSeq()) {
            listSeqs.put(chatId, message.getSeq());
            if (message.getId() != null) {
                lastKeys.put(chatId, String.valueOf(message.getId()));
            }
        }
    }

    /** The stored sessions; no session row type carries data in this build, so none is listed. */
    public List<SessionItem> all() {
        return new ArrayList<>();
    }

    /** Forgets everything kept for the chat. */
    public Object clear(long chatId) {
        listSeqs.remove(chatId);
        readSeqs.remove(chatId);
        mentionSeqs.remove(chatId);
        keyStatuses.remove(chatId);
        lastKeys.remove(chatId);
        muted.remove(chatId);
        return null;
    }

    public long getListSeq(long chatId) {
        Long seq = listSeqs.get(chatId);
        return seq == null ? 0L : seq;
    }

    /** The seq up to which the chat was read, or 0. */
    public long getReadSeq(long chatId) {
        Long seq = readSeqs.get(chatId);
        return seq == null ? 0L : seq;
    }

    /** Chats whose last listed message lies beyond what was read. */
    public Set<Long> getUnreadChatIds() {
        Set<Long> unread = new HashSet<>();
        for (Map.Entry<Long, Long> entry : listSeqs.entrySet()) {
            Long read = readSeqs.get(entry.getKey());
            if (read == null || read < entry.getValue()) {
                unread.add(entry.getKey());
            }
        }
        return unread;
    }

    public Optional<String> lastMdId(long chatId) {
        return Optional.fromNullable(lastKeys.get(chatId));
    }

    /** The recent sessions; no session row type carries data in this build, so none is listed. */
    public List<RecentSession> listRecent() {
        return new ArrayList<>();
    }

    public void markKeyDelivered(long chatId, String key) {
        setKeyStatus(chatId, key, MessageStatus.SERVER_RECEIVED);
    }

    public void markKeyRead(long chatId, String key) {
        setKeyStatus(chatId, key, MessageStatus.READ);
    }

    /** Drops the chat's listed message so that it is read again from the message store. */
    public Object refresh(long chatId) {
        listSeqs.remove(chatId);
        lastKeys.remove(chatId);
        return null;
    }

    public void removeKey(long chatId, String key) {
        Map<String, MessageStatus> statuses = keyStatuses.get(chatId);
        if (statuses != null && key != null) {
            statuses.remove(key);
        }
        if (key != null && key.equals(lastKeys.get(chatId))) {
            refresh(chatId);
        }
    }

    public void removeMessage(long chatId, String key) {
        removeKey(chatId, key);
    }

    public void setKeyStatus(long chatId, Object key, Object status) {
        if (key == null || !(status instanceof MessageStatus)) {
            return;
        }
        Map<String, MessageStatus> statuses =
                keyStatuses.computeIfAbsent(chatId, id -> new ConcurrentHashMap<>());
        statuses.put(String.valueOf(key), (MessageStatus) status);
    }


    public void setMentionSeq(Object userId, long chatId, long seq) {
        mentionSeqs.put(chatId, seq);
    }

    public void setMuted(long chatId, boolean mute) {
        if (mute) {
            muted.add(chatId);
        } else {
            muted.remove(chatId);
        }
    }


    /** Reads only move forward. */
    public void setReadSeq(Long chatId, Long seq) {
        if (chatId == null || seq == null) {
            return;
        }
        readSeqs.merge(chatId, seq, Math::max);
    }

    public void setSeq(Object userId, long seq, long time) {
        if (userId instanceof Long) {
            syncSeqs.put((Long) userId, new long[] {seq, time});
        }
    }

    public void setToken(String token) {
        this.token = token;
    }


    /** The key's new status; when the key is the chat's last message its seq is listed. */
    public Object updateStatus(long chatId, String key, MessageStatus status, long seq, long time) {
        setKeyStatus(chatId, key, status);
        if (key != null && key.equals(lastKeys.get(chatId)) && seq > getListSeq(chatId)) {
            listSeqs.put(chatId, seq);
        }
        return null;
    }
}
