package com.lanvevo.chat.message2;

/**
 * BotMessageInfo.
 */
public class BotMessageInfo {
    public String getAvatarUrl() {
        return null;
    }

    public long getBotId() {
        return 0;
    }

    public String getContent() {
        return null;
    }

    public String getContentUrl() {
        return null;
    }

    public String getFooter() {
        return null;
    }

    public String getIcon() {
        return null;
    }

    public String getLink() {
        return null;
    }

    public long getMessageId() {
        return 0;
    }

    public String getName() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getTitleUrl() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
