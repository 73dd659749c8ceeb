package com.messaging.sdk.model.state;

import com.google.common.base.Optional;

/**
 * One group the user belongs to, as listed by GroupManager: its id, name, member count, icon
 * url and the id of its chat. The record carries no description.
 */
public class SessionStateRecord {
    private final long id;
    private final String name;
    private final int memberCount;
    private final String iconUrl;
    private final long chatId;

    public SessionStateRecord(long id, String name, int memberCount, String iconUrl, long chatId) {
        this.id = id;
        this.name = name;
        this.memberCount = memberCount;
        this.iconUrl = iconUrl;
        this.chatId = chatId;
    }

    public Optional<String> getDescription() {
        return Optional.absent();
    }

    public long getGroupId() {
        return id;
    }

    public Optional<String> getGroupName() {
        return Optional.fromNullable(name);
    }

    public Optional<String> getIconUrl() {
        return Optional.fromNullable(iconUrl);
    }

    public Optional<String> getName() {
        return Optional.fromNullable(name);
    }
}
