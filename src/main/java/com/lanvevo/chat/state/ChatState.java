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

    /** The group's level: the smallest whose member limit holds the state's member count. */
    default com.core.model.group.level.GroupLevel.Level getLevel() {
        int count = getMemberCount().or(0);
        for (com.core.model.group.level.GroupLevel.Level level : com.core.model.group.level.GroupLevel.Level.values()) {
            if (count <= level.getValue()) {
                return level;
            }
        }
        return com.core.model.group.level.GroupLevel.Level.TEN_THOUSAND;
    }

    /** What a card sharing the chat's link carries beside the link (the card's "rn"): its name. */
    default Optional<String> getThumbnail() {
        return getName();
    }

    /** Whether the chat holds a certification; a state with no chat behind it holds none. */
    default boolean isCertified() {
        return false;
    }

    /** Whether the chat is live and its messages self-destruct; false without a chat behind it. */
    default boolean isSecretAndValid() {
        return false;
    }

    /** Whether this chat's notifications show the message: its notify mode is not DISABLED. */
    default boolean isNickShown() {
        return getNotifyMode().or(com.d.a.l.l.NotifyMode.UNKNOWN) != com.d.a.l.l.NotifyMode.DISABLED;
    }
}
