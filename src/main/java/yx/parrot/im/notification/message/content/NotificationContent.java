package yx.parrot.im.notification.message.content;

/**
 * The texts a notification shows: the title (header), the line of the message (content), the
 * group's subtitle, the short text of the summary and the sender, and where a tap leads.
 */
public class NotificationContent {
    private final String header;
    private final String content;
    private final String subtitle;
    private final String text;
    private final String sender;
    private final boolean mainTab;
    private final Class<?> targetClass;

    public NotificationContent(String header, String content, String subtitle, String text, String sender,
                               boolean mainTab, Class<?> targetClass) {
        this.header = header;
        this.content = content;
        this.subtitle = subtitle;
        this.text = text;
        this.sender = sender;
        this.mainTab = mainTab;
        this.targetClass = targetClass;
    }

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }

    public String getSender() {
        return sender;
    }

    public boolean isMainTab() {
        return mainTab;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
