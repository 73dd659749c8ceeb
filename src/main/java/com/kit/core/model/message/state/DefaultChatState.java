package com.kit.core.model.message.state;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.google.common.base.Optional;
import com.kit.core.proto.message.command.clear.action.ClearOption;

/**
 * A chat state held in memory; a new one has nothing read, no unread messages, no timer and keeps
 * its history.
 */
public class DefaultChatState implements ChatState {
    private Optional<Long> lastRead = Optional.absent();
    private int count;
    private Optional<Integer> extraCount = Optional.absent();
    private long muteEnd;
    private boolean secret;
    private int timer;
    private boolean keepsHistory = true;
    private ClearOption.Mode clearMode = ClearOption.Mode.KEEP_MESSAGES;

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Optional<Long> lastRead() {
        return lastRead;
    }

    @Override
    public void setLastRead(long messageId) {
        lastRead = Optional.of(messageId);
    }

    @Override
    public int count() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public Optional<Integer> extraCount() {
        return extraCount;
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = Optional.of(extraCount);
    }

    @Override
    public boolean isMuted() {
        return muteEnd == 1 || muteEnd > AvatarUrlHelper.getServerTime();
    }

    public void setMuted(boolean muted) {
        muteEnd = muted ? 1 : 0;
    }

    @Override
    public long muteEnd() {
        return muteEnd;
    }

    public void setMuteEnd(long muteEnd) {
        this.muteEnd = muteEnd;
    }

    @Override
    public boolean isSecret() {
        return secret;
    }

    public void setSecret(boolean secret) {
        this.secret = secret;
    }

    @Override
    public int timer() {
        return timer;
    }

    @Override
    public void setTimer(int seconds) {
        timer = seconds;
    }

    @Override
    public boolean keepsHistory() {
        return keepsHistory;
    }

    @Override
    public ClearOption.Mode clearMode() {
        return clearMode;
    }

    public void setClearMode(boolean keepsHistory, ClearOption.Mode clearMode) {
        this.keepsHistory = keepsHistory;
        this.clearMode = clearMode;
    }
}
