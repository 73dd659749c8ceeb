package com.platform.app.client.entity.message.system.notification.vibrate;

import com.sdk.model.im.chat.message.content.vibrate.VibrateContent;

/**
 * The content of a vibration notice: a vibration sent to a user or a group, or the answer to an
 * invitation into a chat room.
 */
public abstract class NotificationContent implements VibrateContent {

    @Override
    public ContentType getType() {
        return ContentType.VIBRATION;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
