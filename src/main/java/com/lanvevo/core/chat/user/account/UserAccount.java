package com.lanvevo.core.chat.user.account;

/**
 * UserAccount.
 */
public class UserAccount {
    public String getAvatarUrl() {
        return null;
    }

    public CharSequence getNickname() {
        return null;
    }

    public String getSignature() {
        return null;
    }

    public long getUserId() {
        return 0;
    }
}
