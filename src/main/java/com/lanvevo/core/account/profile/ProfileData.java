package com.lanvevo.core.account.profile;

import com.lanvevo.core.account.AccountInfo;
import com.lanvevo.facade.account.AccountManager2;

/**
 * ProfileData.
 */
public class ProfileData extends AccountManager2 {
    public Object update(AccountInfo a0) {
        return null;
    }
}
