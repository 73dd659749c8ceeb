package yx.parrot.im.notification.info;

/**
 * What a notification is about: the kind of chat, the message (chatId: its uuid), the room or
 * group and the user it opens, whether a tap opens the main tabs or the chat itself, and, for a
 * plain text notification, the text.
 */
public class NotificationInfo {

    public enum Type {
        MSG_PRIVATE,
        MSG_SECURED,
        MSG_GROUP,
        ONLY_STRING
    }

    private final Type type;
    private final long uid;
    private final long unreadCount;
    private final String chatId;
    private final long roomId;
    private final long userId;
    private final boolean mainTab;
    private final Class<?> targetClass;
    private final String text;

    protected NotificationInfo(Type type, long uid, long unreadCount, String chatId, long roomId, long userId,
                               boolean mainTab, Class<?> targetClass, String text) {
        this.type = type;
        this.uid = uid;
        this.unreadCount = unreadCount;
        this.chatId = chatId;
        this.roomId = roomId;
        this.userId = userId;
        this.mainTab = mainTab;
        this.targetClass = targetClass;
        this.text = text;
    }

    public Type getType() {
        return type;
    }

    /** The account the notification is for. */
    public long getUid() {
        return uid;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public String getChatId() {
        return chatId;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isMainTab() {
        return mainTab;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public String getText() {
        return text;
    }
}
