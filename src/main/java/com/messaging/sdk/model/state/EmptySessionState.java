package com.messaging.sdk.model.state;

import com.d.a.l.l.NotifyMode;
import com.google.common.base.Optional;

/**
 * The state of a session that is not known: no name, avatar, owner or settings.
 */
public class EmptySessionState {

    public boolean hasName() {
        return false;
    }

    public Optional<String> getName() {
        return Optional.absent();
    }

    public Optional<String> getAvatar() {
        return Optional.absent();
    }

    public long getOwnerId() {
        return 0;
    }

    public Optional<Integer> getMemberCount() {
        return Optional.absent();
    }

    public Optional<NotifyMode> getNotifyMode() {
        return Optional.absent();
    }

    public Optional<Boolean> isAllowJoin() {
        return Optional.absent();
    }

    public boolean isMemberEditEnabled() {
        return false;
    }

    public Optional<String> getInviteUrl() {
        return Optional.absent();
    }

    public Optional<String> getInviteLinkHash() {
        return Optional.absent();
    }

    public boolean isActive() {
        return false;
    }

    public void update(Object change) {
    }
}
