package com.lanvevo.core.protocol.api.user.message.response.status;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.model.protocol.user.status.data.model.UserStatus;

/**
 * The reply to an online status query: the queried user's state.
 */
public class UserStatusMessage extends BaseMessage {

    private UserStatus userStatus;

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }
}
