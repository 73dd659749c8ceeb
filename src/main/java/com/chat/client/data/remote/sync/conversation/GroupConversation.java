/*
 * Adds group settings to a counted conversation and fixes its type as ChatType.GROUP_CHAT. The
 * constructor forwards id, count and badgeCount to CountedConversation and keeps the rest. Most
 * getters wrap a nullable field with Optional.fromNullable, while joinable and searchable arrive
 * already as Optional and are returned unchanged.
 */
package com.chat.client.data.remote.sync.conversation;

import com.core.data.chat.type.ChatType;
import com.google.common.base.Optional;

public abstract class GroupConversation extends CountedConversation implements Conversation {
    private final String name;
    private final com.chat.client.model.group.GroupInfo.Permissions permissions;
    private final Long createdAt;
    private final Long lastJoin;
    private final String topic;
    private final Integer memberCount;

    private final Boolean ownerOnly;
    private final Boolean allowInvites;
    /**
     * Stored as given rather than wrapped, so absence is decided by the caller; a null passed here
     * reaches getJoinable callers as null, not as Optional.absent().
     */
    private final Optional<Boolean> joinable;
    private final Optional<Boolean> searchable;
    private final Boolean pinnedGroup;

    /**
     * id, count and badgeCount are boxed here but CountedConversation takes primitives, so they
     * are unboxed on the super call and must not be null or construction throws
     * NullPointerException. The other boxed arguments may be null and later read as absent.
     */
    protected GroupConversation(final Long id,
            final Integer count,
            final String name,
            final String topic,
            final Integer memberCount,
            final Boolean ownerOnly,
            final Long createdAt,
            final Boolean allowInvites,
            final Optional<Boolean> joinable,
            final Optional<Boolean> searchable,
            final Integer badgeCount,
            final Long lastJoin,
            final Boolean pinnedGroup,
            final com.chat.client.model.group.GroupInfo.Permissions permissions) {
        super(id, count, badgeCount);
        this.name = name;
        this.createdAt = createdAt;
        this.memberCount = memberCount;
        this.ownerOnly = ownerOnly;
        this.topic = topic;
        this.allowInvites = allowInvites;
        this.joinable = joinable;
        this.searchable = searchable;
        this.lastJoin = lastJoin;
        this.pinnedGroup = pinnedGroup;
        this.permissions = permissions;
    }

    public final Optional<String> getTopic() {
        return Optional.fromNullable(topic);
    }

    public final Optional<Boolean> getJoinable() {
        return joinable;
    }

    public final Optional<Long> getLastJoin() {
        return Optional.fromNullable(lastJoin);
    }

    public final Optional<Boolean> getSearchable() {
        return searchable;
    }

    public final Optional<Integer> getMemberCount() {
        return Optional.fromNullable(memberCount);
    }

    public final Optional<com.chat.client.model.group.GroupInfo.Permissions> getPermissions() {
        return Optional.fromNullable(permissions);
    }

    public final Optional<String> getName() {
        return Optional.fromNullable(name);
    }

    public final Optional<Long> getCreatedAt() {
        return Optional.fromNullable(createdAt);
    }

    public final Optional<Boolean> getAllowInvites() {
        return Optional.fromNullable(allowInvites);
    }

    /**
     * Final, so every subclass reports a group chat whatever its settings.
     */
    @Override
    public final ChatType getConversationType() {
        return ChatType.GROUP_CHAT;
    }

    public final Optional<Boolean> getPinnedGroup() {
        return Optional.fromNullable(pinnedGroup);
    }
}
