package com.lanvevo.framework.protocol.chat.room.message.request.setting;

import com.d.a.l.l.NotifyMode;

/**
 * Sets how a group's new messages are notified: sound and vibration, vibration only, or neither.
 */
public class SetGroupVibrateRequest {

    private final NotifyMode notifyMode;
    private final long groupId;

    public SetGroupVibrateRequest(NotifyMode notifyMode, long groupId) {
        this.notifyMode = notifyMode;
        this.groupId = groupId;
    }

    public NotifyMode getNotifyMode() {
        return notifyMode;
    }

    public long getGroupId() {
        return groupId;
    }
}
