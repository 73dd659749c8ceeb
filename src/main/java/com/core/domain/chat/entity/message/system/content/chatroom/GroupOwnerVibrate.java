package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.sdk.app.protocol.notice.chat.system.payload.vibration.GroupOwnerVibrateEvent;

/**
 * The group owner vibrated the members' phones, with a text, until an expiry time. Processed once the receiver has answered it.
 */
public final class GroupOwnerVibrate extends GroupOwnerVibrateEvent implements ChatEvent {
    private final boolean processed;
    private final String text;
    private final long expiryTime;

    public GroupOwnerVibrate(boolean processed, String text, long expiryTime) {
        this.processed = processed;
        this.text = text;
        this.expiryTime = expiryTime;
    }

    @Override
    public VibrateType getType() {
        return VibrateType.GROUP_OWNER_VIBRATE_MEMBERS;
    }

    public boolean isProcessed() {
        return processed;
    }

    @Override
    public boolean isFlagged() {
        return processed;
    }

    @Override
    public String getText() {
        return text;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    @Override
    public long getTimestamp() {
        return expiryTime;
    }
}
