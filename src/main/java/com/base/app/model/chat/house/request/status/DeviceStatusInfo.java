package com.base.app.model.chat.house.request.status;

import com.messaging.base.model.message.data.entity.conversation.MsichState;

/**
 * The device status sync of a user: the user and its cursor.
 */
public class DeviceStatusInfo extends MsichState {
    public DeviceStatusInfo(long msuid, long cs) {
        super(msuid, cs);
    }
}
