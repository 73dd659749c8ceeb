package com.core.common.api;

import com.core.data.chat.type.ChatType;
import java.util.Collection;
import java.util.Set;

/**
 * GroupChatApi.
 */
public interface GroupChatApi {
    int MESSAGE_SELF_DESTRUCT = 0;
    int SYSTEM = 0;
    int VIBRATION = 0;

    void clearHistory(long a0);

    void clearState(long a0);

    Object countUnread(long a0);

    void disableSelfDestruct(long a0, long a1);

    void enableSelfDestruct(long a0, long a1);

    Collection<? extends Long> findLocalSeqs(long a0, String a1);

    Object getChatRegistry();

    Object getChatTracker();

    Object getClientInfo();

    Object getLastReadTime(long a0);

    Object getMentionTracker();

    Set<Long> getSessionIds();

    Object getSyncLog();

    long getUserId();

    Object getVibrator();

    void notifyChanged(long a0);

    void recordScreenshot(long a0, long a1);

    void registerChat(ChatType a0, long a1);

    void removeMessageFor(ChatType a0, long a1, String a2, long a3, long a4, int a5);

    void sendRequest(Object a0);

    void unregisterChat(ChatType a0, long a1);
}
