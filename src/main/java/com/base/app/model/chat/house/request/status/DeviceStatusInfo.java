package com.base.app.model.chat.house.request.status;

/**
 * DeviceStatusInfo.
 */
public class DeviceStatusInfo {
}
