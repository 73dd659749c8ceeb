package com.platform.app.client.entity.message.system.notification.vibrate;

import com.app.chat.message.model.content.types.MessageContent;

/**
 * The content of a vibration notice: a vibration sent to a user or a group, or the answer to an
 * invitation into a chat room.
 */
public abstract class NotificationContent implements MessageContent {

    @Override
    public ContentType getType() {
        return ContentType.VIBRATION;
    }

    @Override
    public boolean isNull() {
        return false;
    }
}
