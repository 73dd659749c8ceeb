package yx.parrot.im.notification.message;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;
import yx.parrot.im.notification.message.content.NotificationContent;

/** Builds the texts of a notification, with where a tap on it leads. */
public final class NotificationMessage {

    private NotificationMessage() {
    }

    /** The texts of a chat message; none when the message is not known (the notification is not shown). */
    public static NotificationContent create(NotificationContent texts, boolean mainTab, Class<?> targetClass) {
        if (texts == null) {
            return new NotificationContent(null, null, null, null, null, mainTab, targetClass);
        }
        return new NotificationContent(texts.getHeader(), texts.getContent(), texts.getSubtitle(), texts.getText(),
                texts.getSender(), mainTab, targetClass);
    }

    /** A notification of one line of text under the app's name. */
    public static NotificationContent create(String text, boolean mainTab, Class<?> targetClass) {
        String appName = ContextUtils.getSharedContext().getString(R.string.app_name);
        return new NotificationContent(appName, text, null, text, null, mainTab, targetClass);
    }
}
