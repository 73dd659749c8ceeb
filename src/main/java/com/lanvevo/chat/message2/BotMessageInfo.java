package com.lanvevo.chat.message2;

/**
 * BotMessageInfo.
 */
public interface BotMessageInfo {
    String getAvatarUrl();

    long getBotId();

    String getContent();

    String getContentUrl();

    String getFooter();

    String getIcon();

    String getLink();

    long getMessageId();

    String getName();

    String getSubtitle();

    String getTitle();

    String getTitleUrl();

    boolean isEmpty();

    boolean isEnabled();
}
