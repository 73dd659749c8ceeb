package com.lanvevo.chat.state;

import com.google.common.base.Optional;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.messaging.sdk.model.state.AbstractSessionState;

public final class DefaultChatState extends AbstractSessionState implements ChatState {
    private boolean pinned = true;
    private boolean muted = true;
    private boolean hidden = true;
    private boolean archived = true;
    private boolean mentioned;
    private boolean draft = false;
    private int unreadCount = 0;
    /**
     * Stays absent until setMentionCount is called, so hasMentions reports false for a fresh
     * state.
     */
    private Optional<Integer> mentionCount = Optional.absent();

    public DefaultChatState(long chatId) {
        super(chatId);
    }

    @Override
    public boolean isCertified() {
        com.zenlavio.CertificationInfo info =
                com.lanvevo.facade.api.ContactManager.getInstance().getCertificationInfo(getChatId());
        return info != null && info.hasLevel();
    }

    @Override
    public boolean isSecretAndValid() {
        return isActive() && com.lanvevo.facade.api.GroupDestructModeManager.getInstance().isDestructModeOn(getChatId());
    }

    @Override
    public final int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public final Optional<Integer> getMentionCount() {
        return mentionCount;
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    /** Whether members may edit the group's info: the muted flag, as the permission screen shows it. */
    @Override
    public boolean isMemberEditEnabled() {
        return muted;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean isArchived() {
        return archived;
    }

    @Override
    public boolean isMentioned() {
        return mentioned;
    }

    @Override
    public boolean isExpired() {
        // An absent expire time is read as 0 and so counts as expired.
        long expireTime = getExpireTime().or(0L);
        // a value of 1 never expires; non-positive values count as expired
        if (expireTime == 1L) {
            return false;
        }
        // A positive value is a deadline: with expireTime 5000 the state is live while currentTime
        // is below 5000 and expired from 5000 on.
        if (0L < expireTime) {
            if (AvatarUrlHelper.currentTime() < expireTime) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean hasMentions() {
        // Absent is read as zero; zero and negative counts both give false.
        return getMentionCount().or(0) > 0;
    }

    @Override
    public boolean isDraft() {
        return draft;
    }

    @Override
    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    @Override
    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    @Override
    public final void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    @Override
    public final void setMentionCount(int mentionCount) {
        // Stores any int, zero and negative included; once called, the count is never absent
        // again.
        this.mentionCount = Optional.of(mentionCount);
    }

    @Override
    public void setDraft(boolean hasDraft) {
        this.draft = hasDraft;
    }
}
