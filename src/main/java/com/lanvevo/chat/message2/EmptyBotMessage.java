/*
 * Supplies one shared BotMessageInfo with no content, for places where no message exists. Both ids
 * read -1, every string getter returns an empty string rather than null, isEnabled is false and
 * isEmpty is true. Callers can therefore test isEmpty instead of checking for null.
 */
package com.lanvevo.chat.message2;

public final class EmptyBotMessage implements BotMessageInfo {
    private static final EmptyBotMessage INSTANCE = new EmptyBotMessage();

    /**
     * Private, so the eagerly built INSTANCE returned by getInstance is the only one.
     */
    private EmptyBotMessage() {
    }

    public static EmptyBotMessage getInstance() {
        return INSTANCE;
    }

    @Override
    public long getMessageId() {
        return -1;
    }

    @Override
    public long getBotId() {
        return -1;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getAvatarUrl() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getTitleUrl() {
        return "";
    }

    @Override
    public String getContent() {
        return "";
    }

    @Override
    public String getContentUrl() {
        return "";
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getLink() {
        return "";
    }

    @Override
    public String getIcon() {
        return "";
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public String getFooter() {
        return "";
    }
}
