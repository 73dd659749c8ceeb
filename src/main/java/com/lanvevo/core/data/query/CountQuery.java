package com.lanvevo.core.data.query;

import com.lanvevo.facade.account.AccountManager2;

/**
 * CountQuery.
 */
public class CountQuery {
    public int count(AccountManager2 accountManager) {
        return 0;
    }
}
