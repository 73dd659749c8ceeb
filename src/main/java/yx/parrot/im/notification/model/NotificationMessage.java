package yx.parrot.im.notification.model;

import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;
import yx.parrot.im.notification.info.NotificationInfo;

/**
 * The summary notification of all unread messages, named after the chat that is open: a group, a
 * private chat, a secured chat, or the hidden-message tip. It shows as one line of text, and a tap
 * opens the main tabs.
 */
public class NotificationMessage extends NotificationInfo {

    private NotificationMessage(long unreadTotal, long roomId, long userId, String text) {
        super(Type.ONLY_STRING, -1L, unreadTotal, null, roomId, userId, true, null, text);
    }

    private static String summary(String chatName, long unreadTotal) {
        return ContextUtils.getSharedContext().getString(R.string.notification_unread_summary,
                chatName == null ? "" : chatName, unreadTotal);
    }

    /** A group, shown as "name(members)". */
    public static class GroupNotification {
        private final long unreadTotal;
        private final String title;

        public GroupNotification(long unreadTotal, int memberCount, long pushMode, String groupName) {
            this.unreadTotal = unreadTotal;
            this.title = groupName + "(" + memberCount + ")";
        }

        public NotificationMessage build() {
            return new NotificationMessage(unreadTotal, -1L, -1L, summary(title, unreadTotal));
        }
    }

    public static class PrivateNotification {
        private final long unreadTotal;
        private final String displayName;
        private final long userId;

        public PrivateNotification(long unreadTotal, int count, String displayName, String avatar, long userId) {
            this.unreadTotal = unreadTotal;
            this.displayName = displayName;
            this.userId = userId;
        }

        public NotificationMessage build() {
            return new NotificationMessage(unreadTotal, -1L, userId, summary(displayName, unreadTotal));
        }
    }

    public static class SecuredNotification {
        private final long unreadTotal;
        private final long sessionId;
        private final String name;

        public SecuredNotification(long unreadTotal, int count, long sessionId, String name, long lastActive) {
            this.unreadTotal = unreadTotal;
            this.sessionId = sessionId;
            this.name = name;
        }

        public NotificationMessage build() {
            return new NotificationMessage(unreadTotal, sessionId, -1L, summary(name, unreadTotal));
        }
    }

    /** The tip shown instead of any message when previews are hidden. */
    public static class HiddenNewsNotification {
        private final long unreadTotal;
        private final String text;

        public HiddenNewsNotification(long unreadTotal, int count, String text) {
            this.unreadTotal = unreadTotal;
            this.text = text;
        }

        public NotificationMessage build() {
            return new NotificationMessage(unreadTotal, -1L, -1L, text);
        }
    }
}
