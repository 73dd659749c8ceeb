package com.lanvevo.core.account.profile;

import com.lanvevo.core.account.AccountInfo;

/**
 * ProfileData.
 */
public class ProfileData {
    public Object update(AccountInfo a0) {
        return null;
    }
}
