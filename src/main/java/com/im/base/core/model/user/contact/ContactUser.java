package com.im.base.core.model.user.contact;

/**
 * ContactUser.
 */
public class ContactUser {
    public String getAvatar() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getGroupNickname() {
        return null;
    }

    public String getName() {
        return null;
    }
}
