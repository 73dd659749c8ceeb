package com.base.network.socket.core.remote.frame.payload.user;

import com.messaging.client.core.api.request.group.member.model.GroupMsuidInfo;

/**
 * UserCommandData.
 */
public class UserCommandData extends GroupMsuidInfo {
}
