package com.lanvevo.core.chat.user.account;

/**
 * UserAccount.
 */
public class UserAccount {
    public String getAvatarUrl() {
        return "";
    }

    public CharSequence getNickname() {
        return null;
    }

    public String getSignature() {
        return "";
    }

    public long getUserId() {
        return 0;
    }
}
