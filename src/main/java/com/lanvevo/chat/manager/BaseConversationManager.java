package com.lanvevo.chat.manager;

import com.core.data.chat.type.ChatType;
import java.util.Collection;
import java.util.Set;

/**
 * BaseConversationManager.
 */
public class BaseConversationManager {
    public Object CacheManager;
    public Object MessageSender;

    public void clearHistory(long a0) {
    }

    public void clearState(long a0) {
    }

    public Object countUnread(long a0) {
        return null;
    }

    public void disableSelfDestruct(long a0, long a1) {
    }

    public void enableSelfDestruct(long a0, long a1) {
    }

    public Collection<? extends Long> findLocalSeqs(long a0, String a1) {
        return null;
    }

    public Object getChatRegistry() {
        return null;
    }

    public Object getChatTracker() {
        return null;
    }

    public Object getClientInfo() {
        return null;
    }

    public Object getLastReadTime(long a0) {
        return null;
    }

    public Object getMentionTracker() {
        return null;
    }

    public Set<Long> getSessionIds() {
        return null;
    }

    public Object getSyncLog() {
        return null;
    }

    public long getUserId() {
        return 0;
    }

    public Object getVibrator() {
        return null;
    }

    public void notifyChanged(long a0) {
    }

    public void recordScreenshot(long a0, long a1) {
    }

    public void registerChat(ChatType a0, long a1) {
    }

    public void removeMessageFor(ChatType a0, long a1, String a2, long a3, long a4, int a5) {
    }

    public void sendRequest(Object a0) {
    }

    public void unregisterChat(ChatType a0, long a1) {
    }
}
