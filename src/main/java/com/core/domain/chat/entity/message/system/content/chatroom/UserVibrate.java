package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.sdk.app.protocol.notice.chat.system.payload.vibration.UserVibrateEvent;

/**
 * A user vibrated another user's phone, with a text, until an expiry time. Processed once the receiver has answered it.
 */
public final class UserVibrate extends UserVibrateEvent implements ChatEvent {
    private final boolean processed;
    private final String text;
    private final long expiryTime;

    public UserVibrate(boolean processed, String text, long expiryTime) {
        this.processed = processed;
        this.text = text;
        this.expiryTime = expiryTime;
    }

    @Override
    public VibrateType getType() {
        return VibrateType.USER_VIBRATE_USER;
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
