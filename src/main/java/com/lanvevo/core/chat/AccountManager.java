package com.lanvevo.core.chat;

import com.lanvevo.facade.account.AccountManager2;

/**
 * The account facade as the chat core names it; it reads and writes the same account state
 * as AccountManager2.
 */
public class AccountManager extends AccountManager2 {

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void saveProfile(Object profile) {
        save(profile);
    }
}
