package com.lanvevo.app.manager;

import com.lanvevo.app.net.api.client.model.response.user.PrivateInfoResponse;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener.GeneralUserInfo;
import com.lanvevo.facade.account.AccountManager2;

/** Keeps the signed-in user's own information as the server last sent it. */
public final class LocalPathUtils {
    private static final LocalPathUtils INSTANCE = new LocalPathUtils();

    public static LocalPathUtils getInstance() {
        return INSTANCE;
    }

    /** A reply that carries no user leaves the saved information as it was; one that names the user keeps its nickname. */
    public void savePrivateInfo(PrivateInfoResponse response) {
        if (response.getUserInfo() != null) {
            AccountManager2.getInstance().save(response);
        }
        if (response.getUserInfo() instanceof GeneralUserInfo) {
            AccountManager2.getInstance().setNickname(((GeneralUserInfo) response.getUserInfo()).getName().getName());
        }
    }
}
