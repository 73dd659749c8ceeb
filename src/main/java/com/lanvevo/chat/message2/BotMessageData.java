/*
 * Immutable carrier of one bot message's display data, with every value fixed at construction. The
 * title and content also act as URL sources: getTitleUrl and getContentUrl pass them through
 * AvatarUrlHelper.resolveUrl on each call instead of storing a result. isEmpty returns false,
 * which sets instances apart from the EmptyBotMessage singleton.
 */
package com.lanvevo.chat.message2;

import com.app.core.base.common.util.AvatarUrlHelper;

public final class BotMessageData implements BotMessageInfo {
    private final long messageId;

    private final String name;

    private final String avatarUrl;

    private final String title;

    private final String content;

    private final String subtitle;

    private final boolean enabled;

    private final String link;

    private final String icon;

    private final String footer;

    /**
     * Stores all ten values unchanged in declaration order; no argument is checked, so null
     * strings reach the getters as null.
     */
    public BotMessageData(long messageId, String name, String avatarUrl, String title,
                          String content, String subtitle, boolean enabled, String link, String icon,
                          String footer) {
        this.messageId = messageId;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.link = link;
        this.icon = icon;
        this.footer = footer;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    /** The sticker bot is known by the id its message info carries. */
    @Override
    public long getBotId() {
        // Returns the same stored value as getMessageId; there is no separate bot id field.
        return messageId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTitleUrl() {
        // Derived, not stored: the title string is the input to resolveUrl each time this is
        // called.
        return AvatarUrlHelper.resolveUrl(getTitle());
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getContentUrl() {
        return AvatarUrlHelper.resolveUrl(getContent());
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getLink() {
        return link;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so any constructed instance counts as a real message, unlike
        // EmptyBotMessage.
        return false;
    }

    @Override
    public String getFooter() {
        return footer;
    }
}
