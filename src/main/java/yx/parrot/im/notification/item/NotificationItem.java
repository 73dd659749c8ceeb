package yx.parrot.im.notification.item;

import com.app.chat.message.model.content.types.MessageContent;
import com.app.chat.message.model.content.types.TextContent;
import com.lanvevo.android.cache.ContextUtils;

import yx.parrot.im.R;
import yx.parrot.im.notification.info.NotificationInfo;

/**
 * A notification for a received message, built by one of the nested kinds: a secured chat message,
 * a group message (shown as its text when previews are on), a message from a stranger, or a tip.
 */
public class NotificationItem extends NotificationInfo {

    /** The chat screens a tap opens, named so that building a notification does not load them. */
    private static final String PRIVATE_CHAT = "yx.parrot.im.chat.PersonalChatActivity";
    private static final String SECURED_CHAT = "yx.parrot.im.chat.securedchat.SecuredChatActivity";

    private NotificationItem(Type type, long uid, long unreadCount, String chatId, long roomId, long userId,
                             boolean mainTab, Class<?> targetClass, String text) {
        super(type, uid, unreadCount, chatId, roomId, userId, mainTab, targetClass, text);
    }

    /** A message of a secured chat: room, message uuid and the peer; a tap opens the chat. */
    public static class GroupNotification {
        private final long uid;
        private final long unreadCount;
        private final long roomId;
        private final String messageUuid;
        private final long peerId;

        public GroupNotification(long uid, long unreadCount, long roomId, String messageUuid, long peerId) {
            this.uid = uid;
            this.unreadCount = unreadCount;
            this.roomId = roomId;
            this.messageUuid = messageUuid;
            this.peerId = peerId;
        }

        public NotificationItem build() {
            return new NotificationItem(Type.MSG_SECURED, uid, unreadCount, messageUuid, roomId, peerId, false,
                    screen(SECURED_CHAT), null);
        }
    }

    /** A group message: its text when the group shows previews, else the hidden-message tip; a tap opens the main tabs. */
    public static class ChatNotification {
        private final long uid;
        private final long unreadCount;
        private final boolean showPreview;
        private final MessageContent content;

        public ChatNotification(long uid, long unreadCount, boolean showPreview, MessageContent content) {
            this.uid = uid;
            this.unreadCount = unreadCount;
            this.showPreview = showPreview;
            this.content = content;
        }

        public NotificationItem build() {
            String text;
            if (!showPreview) {
                text = ContextUtils.getSharedContext().getString(R.string.notification_hide_news_private_tips);
            } else if (content instanceof TextContent) {
                text = ((TextContent) content).getText();
            } else {
                text = ContextUtils.getSharedContext().getString(R.string.notification_new_message);
            }
            return new NotificationItem(Type.ONLY_STRING, uid, unreadCount, null, -1L, -1L, true, null, text);
        }
    }

    /** A private message from a user who is not a contact; a tap opens the chat with the user. */
    public static class StrangerNotification {
        private final long uid;
        private final long unreadCount;
        private final long roomId;
        private final String messageUuid;
        private final long userId;

        public StrangerNotification(long uid, long unreadCount, long roomId, String messageUuid, long userId) {
            this.uid = uid;
            this.unreadCount = unreadCount;
            this.roomId = roomId;
            this.messageUuid = messageUuid;
            this.userId = userId;
        }

        public NotificationItem build() {
            return new NotificationItem(Type.MSG_PRIVATE, uid, unreadCount, messageUuid, roomId, userId, false,
                    screen(PRIVATE_CHAT), null);
        }
    }

    /** A line of text; a tap opens the main tabs. */
    public static class TipNotification {
        private final long uid;
        private final long unreadCount;
        private final String text;

        public TipNotification(String text) {
            this(-1L, 0L, text);
        }

        public TipNotification(long uid, long unreadCount, String text) {
            this.uid = uid;
            this.unreadCount = unreadCount;
            this.text = text;
        }

        public NotificationItem build() {
            return new NotificationItem(Type.ONLY_STRING, uid, unreadCount, null, -1L, -1L, true, null, text);
        }
    }

    private static Class<?> screen(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
