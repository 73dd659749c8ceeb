/*
 * Plain enum without numeric codes, naming which device an event relates to.
 */
package com.d.a.l.b.c.a.type;

public enum DeviceType {
    UNKNOWN,
    THIS_DEVICE,
    AudioChatEndFromDeviceType,
    OTHER_DEVICE,
}
