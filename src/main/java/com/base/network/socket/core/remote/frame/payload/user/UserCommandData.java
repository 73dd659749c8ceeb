package com.base.network.socket.core.remote.frame.payload.user;

import com.messaging.client.core.api.request.group.member.model.GroupMsuidInfo;

/**
 * The data of a user command: the user it is for.
 */
public class UserCommandData extends GroupMsuidInfo {
    public UserCommandData(long msuid) {
        super(msuid);
    }
}
