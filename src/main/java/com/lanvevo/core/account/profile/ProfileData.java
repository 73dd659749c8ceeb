package com.lanvevo.core.account.profile;

import com.lanvevo.core.account.AccountInfo;

/**
 * The signed-in user's profile as the user data sync updates it; the UserProfile that the account
 * keeps is one.
 */
public interface ProfileData {
    Object update(AccountInfo info);
}
