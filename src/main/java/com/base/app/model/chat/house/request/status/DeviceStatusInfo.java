package com.base.app.model.chat.house.request.status;

import com.messaging.base.model.message.data.entity.conversation.MsichState;

/**
 * DeviceStatusInfo.
 */
public class DeviceStatusInfo extends MsichState {
}
