package com.lanvevo.chat.state;

import com.google.common.base.Optional;

/**
 * Chat state.
 */
public interface ChatState extends com.messaging.sdk.model.state.SessionState {
    /**
     * True only when a mention count is present and above zero.
     */
    boolean hasMentions();

    boolean isMuted();

    boolean isHidden();

    boolean isArchived();

    void setMuted(boolean muted);

    void setPinned(boolean pinned);

    void setHidden(boolean hidden);

    void setArchived(boolean archived);

    boolean isDraft();

    void setDraft(boolean draft);

    void setUnreadCount(int count);

    int getUnreadCount();

    boolean isMentioned();

    void setMentioned(boolean mentioned);

    void setMentionCount(int count);

    /**
     * Absent when no count has been recorded, as distinct from a count of zero.
     */
    Optional<Integer> getMentionCount();

    boolean isPinned();

    /** Whether this chat's notifications show the message: its notify mode is not DISABLED. */
    default boolean isNickShown() {
        return getNotifyMode().or(com.d.a.l.l.NotifyMode.UNKNOWN) != com.d.a.l.l.NotifyMode.DISABLED;
    }
}
