package com.messaging.sdk.model.state;

import com.d.a.l.l.NotifyMode;
import com.google.common.base.Optional;

/**
 * AbstractSessionState.
 */
public class AbstractSessionState {
    private long chatId;
    private Optional<String> name = Optional.absent();
    private Optional<String> avatar = Optional.absent();
    private long ownerId;
    private Optional<Integer> memberCount = Optional.absent();
    private Optional<NotifyMode> notifyMode = Optional.absent();
    private Optional<Boolean> allowJoin = Optional.absent();
    private boolean memberEditEnabled;
    private Optional<String> inviteUrl = Optional.absent();
    private Optional<String> inviteLinkHash = Optional.absent();

    public AbstractSessionState(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }

    public Optional<Long> getExpireTime() {
        return Optional.absent();
    }

    public boolean isExpired() {
        return false;
    }

    /** True when the group has a name that is not empty. */
    public boolean hasName() {
        return name.isPresent() && !name.get().isEmpty();
    }

    public Optional<String> getName() {
        return name;
    }

    public void setName(String name) {
        this.name = Optional.fromNullable(name);
    }

    public Optional<String> getAvatar() {
        return avatar;
    }

    /** The group's picture; "" leaves it without one. */
    public void setAvatar(String avatar) {
        this.avatar = Optional.fromNullable(com.google.common.base.Strings.emptyToNull(avatar));
    }

    public long getOwnerId() {
        return ownerId;
    }

    public Optional<Integer> getMemberCount() {
        return memberCount;
    }

    public Optional<NotifyMode> getNotifyMode() {
        return notifyMode;
    }

    public Optional<Boolean> isAllowJoin() {
        return allowJoin;
    }

    /** Whether anyone may join the group through its link and QR code. */
    public void setAllowJoin(boolean allowJoin) {
        this.allowJoin = Optional.of(allowJoin);
    }

    public boolean isMemberEditEnabled() {
        return memberEditEnabled;
    }

    public Optional<String> getInviteUrl() {
        return inviteUrl;
    }

    public Optional<String> getInviteLinkHash() {
        return inviteLinkHash;
    }

    public boolean isActive() {
        return !isExpired();
    }

    public void update(Object change) {
        if (change instanceof NotifyMode) {
            notifyMode = Optional.of((NotifyMode) change);
        }
    }
}
