package com.lanvevo.android.cache;

/** The account store under the name its callers use; see {@link AccountPrefs}. */
public class AccountCache extends AccountPrefs {

    private AccountCache() {
    }
}
