package com.lanvevo.app.transport.core.message.model.incoming.secure;

import com.base.app.model.chat.message.type.operation.user.UserInfoMessage.UserSecureType;

/**
 * SecureUserInfoEvent.
 */
public class SecureUserInfoEvent extends SecureUserEvent {
    private String mstuuid;
    private String msuuid;
    private UserSecureType secureMessageType;
    private long referId;

    public SecureUserInfoEvent(String mstuuid, String msuuid, UserSecureType secureMessageType, long referId) {
        this.mstuuid = mstuuid;
        this.msuuid = msuuid;
        this.secureMessageType = secureMessageType;
        this.referId = referId;
    }
}
