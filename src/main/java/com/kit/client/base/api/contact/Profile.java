package com.kit.client.base.api.contact;

import com.lanvevo.facade.account.AccountManager2;

/**
 * The signed-in account's profile as the contact layer sees it.
 */
public class Profile {
    public String displayName() {
        return AccountManager2.getInstance().getDisplayName();
    }
}
