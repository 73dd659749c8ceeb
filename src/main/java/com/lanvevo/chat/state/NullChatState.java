/*
 * Provides one shared ChatState for a chat that has no state. Every flag this class defines reads
 * false, the unread count reads 0 and the mention count is absent. Every setter does nothing, so
 * writes through this object are dropped and reads never change. The remaining values come from
 * EmptySessionState.
 */
package com.lanvevo.chat.state;

import com.google.common.base.Optional;
import com.messaging.sdk.model.state.EmptySessionState;

public final class NullChatState extends EmptySessionState implements ChatState {
    private static final NullChatState INSTANCE = new NullChatState();

    /**
     * Private, so getInstance always returns the single INSTANCE.
     */
    private NullChatState() {
    }

    public static NullChatState getInstance() {
        return INSTANCE;
    }

    @Override
    public final int getUnreadCount() {
        return 0;
    }

    @Override
    public final Optional<Integer> getMentionCount() {
        return Optional.absent();
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public boolean isArchived() {
        return false;
    }

    @Override
    public boolean isMentioned() {
        return false;
    }

    @Override
    public final boolean hasMentions() {
        return false;
    }

    @Override
    public boolean isDraft() {
        return false;
    }

    /**
     * Ignores its argument, so isPinned still returns false after a call with true; the other
     * setters below behave the same way.
     */
    @Override
    public void setPinned(boolean pinned) {
        // no-op
    }

    @Override
    public void setMuted(boolean muted) {
        // no-op
    }

    @Override
    public void setHidden(boolean hidden) {
        // no-op
    }

    @Override
    public void setMentioned(boolean mentioned) {
        // no-op
    }

    @Override
    public void setArchived(boolean archived) {
        // no-op
    }

    @Override
    public final void setUnreadCount(int unreadCount) {
        // no-op
    }

    @Override
    public final void setMentionCount(int mentionCount) {
        // no-op
    }

    @Override
    public void setDraft(boolean hasDraft) {
        // no-op
    }
}
