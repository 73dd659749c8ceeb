package com.lanvevo.core.chat;

import com.lanvevo.facade.account.AccountManager2;

/**
 * The account as the chat core names it: the ids and names read AccountManager2's account state;
 * the profile is the signed-in user's saved profile with its settings.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private static AccountManager2 account() {
        return AccountManager2.getInstance();
    }

    public long getUserId() {
        return account().getUserId();
    }

    public long getCurrentUserId() {
        return account().getCurrentUserId();
    }

    public long getCurrentAccountId() {
        return account().getCurrentAccountId();
    }

    public String getPhone() {
        return account().getPhone();
    }

    public String getNickname() {
        return account().getNickname();
    }

    public String getUserName() {
        return account().getUserName();
    }

    /** The signed-in user's profile and settings, as saved. */
    public Object getProfile() {
        return account().getCurrentUser();
    }

    public void saveProfile(Object profile) {
        account().save(profile);
    }
}
