package com.messaging.sdk.model.state;

import com.d.a.l.l.NotifyMode;
import com.google.common.base.Optional;

/**
 * The state a chat session keeps beside its messages (pinned, muted, unread and mention counts).
 * The chat states implement it; their members are declared by the chat-state types themselves.
 * A group's state also carries its profile (name, avatar, owner, join and invite settings), each
 * absent until the group's info has been received.
 */
public interface SessionState {

    boolean hasName();

    Optional<String> getName();

    Optional<String> getAvatar();

    long getOwnerId();

    Optional<Integer> getMemberCount();

    Optional<NotifyMode> getNotifyMode();

    Optional<Boolean> isAllowJoin();

    boolean isMemberEditEnabled();

    Optional<String> getInviteUrl();

    Optional<String> getInviteLinkHash();

    /** Whether the session is live: its state is known and has not expired. */
    boolean isActive();

    /** Applies one synced change to the state; a NotifyMode replaces the notify mode. */
    void update(Object change);
}
