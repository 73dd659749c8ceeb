package com.lanvevo.facade.model.contact.entity;

import com.lanvevo.facade.account.model.entity.BotEntry;

/**
 * A user (or bot) that can be mentioned with "@": its id, name, username and avatar.
 */
public class UserEntity extends BotEntry {

    private final String avatarId;

    public UserEntity(long userId, String name, String userName, String avatarId, boolean active) {
        super(userId, userName, name, active);
        this.avatarId = avatarId;
    }

    public long getUserId() {
        return getBotId();
    }

    public String getName() {
        return getDisplayName();
    }

    public String getAvatarId() {
        return avatarId;
    }

    public boolean isActive() {
        return isEnabled();
    }
}
