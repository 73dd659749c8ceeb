package com.core.domain.chat.entity.message.system.content.chatroom;

import com.d.a.l.b.c.a.type.VibrateType;
import com.platform.app.client.entity.message.system.notification.vibrate.GroupVibrateContent;
import com.platform.app.client.entity.message.system.notification.vibrate.NotificationContent;
import com.platform.app.client.entity.message.system.notification.vibrate.UserVibrateContent;

/**
 * A chat room notice: a vibration sent to members, or the answer to an invitation into a chat
 * room. getType says which.
 */
public interface ChatEvent {

    VibrateType getType();

    /**
     * The notice a vibration's message content stands for: the two vibrations keep their flag,
     * text and time; any other content is a notice of no known type.
     */
    static ChatEvent of(NotificationContent content) {
        if (content instanceof GroupVibrateContent) {
            GroupVibrateContent group = (GroupVibrateContent) content;
            return new GroupOwnerVibrate(group.isFlagged(), group.getText(), group.getTimestamp());
        }
        if (content instanceof UserVibrateContent) {
            UserVibrateContent user = (UserVibrateContent) content;
            return new UserVibrate(user.isFlagged(), user.getText(), user.getTimestamp());
        }
        return () -> VibrateType.UNKNOWN;
    }
}
