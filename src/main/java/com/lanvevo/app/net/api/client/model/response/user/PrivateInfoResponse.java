package com.lanvevo.app.net.api.client.model.response.user;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.f.o.a.b.b.a.l.UserInfoListener;

/** The reply to a lookup of the signed-in user's own information ("yxuser/getpri"). */
public final class PrivateInfoResponse extends BaseMessage implements UserInfoListener {

    private UserInfo userInfo;

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
