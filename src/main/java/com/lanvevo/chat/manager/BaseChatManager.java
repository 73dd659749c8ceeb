package com.lanvevo.chat.manager;

import com.core.data.chat.type.ChatType;
import java.util.Collection;

/**
 * BaseChatManager.
 */
public class BaseChatManager {
    public Object ContentType;
    public Object NameResolver;

    public Object badgeStore() {
        return null;
    }

    public void clearCache(long a0) {
    }

    public void clearConversation(ChatType a0, long a1) {
    }

    public void clearDraft(long a0) {
    }

    public void clearReadState(long a0) {
    }

    public Object contactCache() {
        return null;
    }

    public long currentUserId() {
        return 0;
    }

    public String deviceId() {
        return null;
    }

    public Collection<? extends Long> findMessageIds(long a0, String a1) {
        return null;
    }

    public Object flagStore() {
        return null;
    }

    public void hideConversation(ChatType a0, long a1) {
    }

    public long lastReceivedId(long a0) {
        return 0;
    }

    public Object pinStore() {
        return null;
    }

    public void refreshSession(long a0) {
    }

    public void reloadChat(long a0) {
    }

    public void removeMessage(ChatType a0, long a1, String a2, long a3, long a4, int a5) {
    }

    public void resetChat(long a0) {
    }

    public void send(Object a0) {
    }

    public Object syncStore() {
        return null;
    }

    public Object unreadCount(Long a0) {
        return null;
    }

    public Object vibrationPlayer() {
        return null;
    }
}
