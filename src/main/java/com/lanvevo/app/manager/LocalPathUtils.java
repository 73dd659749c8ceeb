package com.lanvevo.app.manager;

import com.lanvevo.app.net.api.client.model.response.user.PrivateInfoResponse;
import com.lanvevo.facade.account.AccountManager2;

/** Keeps the signed-in user's own information as the server last sent it. */
public final class LocalPathUtils {
    private static final LocalPathUtils INSTANCE = new LocalPathUtils();

    public static LocalPathUtils getInstance() {
        return INSTANCE;
    }

    /** A reply that carries no user leaves the saved information as it was. */
    public void savePrivateInfo(PrivateInfoResponse response) {
        if (response.getUserInfo() != null) {
            AccountManager2.getInstance().save(response);
        }
    }
}
