package com.app.client.core.api.access;

import com.lanvevo.facade.account.AccountManager2;

/**
 * Hands the caches and requests the ledger: the clock they stamp entries with and whether a user
 * is signed in.
 */
public final class ServiceAccessor {

    public static final class Ledger {
        public long now() {
            return System.currentTimeMillis();
        }

        public boolean isLoggedIn() {
            return AccountManager2.getInstance().isLoggedIn();
        }
    }

    private static final Ledger LEDGER = new Ledger();

    private ServiceAccessor() {
    }

    public static Ledger getLedger() {
        return LEDGER;
    }
}
