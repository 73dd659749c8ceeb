package com.lanvevo.chat.data.store.session;

import com.google.common.base.Optional;
import com.kit.core.data.store.api.session.SessionStoreApi;
import com.lanvevo.chat.data.draft.session.recent.RecentSession;
import com.lanvevo.chat.model.message.GroupMessage;
import com.lanvevo.core.data.event.model.session.SessionItem;
import com.sdk.api.message.model.info.MessageConstants.MessageStatus;
import java.util.List;
import java.util.Set;

/**
 * SessionStore.
 */
public class SessionStore extends SessionStoreApi {
    private static final SessionStore INSTANCE = new SessionStore();

    private String token;

    public void addMessage(long a0, GroupMessage a1) {
    }

    public List<SessionItem> all() {
        return new java.util.ArrayList<>();
    }

    public Object clear(long a0) {
        return null;
    }

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public long getListSeq(long a0) {
        return 0;
    }

    public Set<Long> getUnreadChatIds() {
        return new java.util.HashSet<>();
    }

    public Optional<String> lastMdId(long a0) {
        return Optional.absent();
    }

    public List<RecentSession> listRecent() {
        return new java.util.ArrayList<>();
    }

    public void markKeyDelivered(long a0, String a1) {
    }

    public void markKeyRead(long a0, String a1) {
    }

    public Object refresh(long a0) {
        return null;
    }

    public void removeKey(long a0, String a1) {
    }

    public void removeMessage(long a0, String a1) {
    }

    public void setKeyStatus(long a0, Object a1, Object a2) {
    }

    public void setMentionSeq(Object a0, long a1, long a2) {
    }

    public void setMuted(long a0, boolean a1) {
    }

    public void setReadSeq(Long a0, Long a1) {
    }

    public void setSeq(Object a0, long a1, long a2) {
    }

    public void setToken(String a0) {
        this.token = a0;
    }

    public Object updateStatus(long a0, String a1, MessageStatus a2, long a3, long a4) {
        return null;
    }
}
