/*
 * Contact card content that holds a user id, display name and avatar URL exactly as passed in. Its
 * card kind is CONTACT_CARD, but its content type is PERSONAL_CARD, the same as UnknownCard and
 * UserCard, so getCardKind is what tells these apart.
 */
package com.d.a.l.b.c.a.card;

import com.d.a.l.b.c.a.type.CardType;

/**
 * 联系人名片
 */
public final class ContactCard implements ChatCard {
    private final String displayName;
    private final String userId;
    private final String avatarUrl;

    public ContactCard(String userId, String displayName, String avatarUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public CardType getCardKind() {
        return CardType.CONTACT_CARD;
    }

    @Override
    public ContentType getType() {
        return ContentType.PERSONAL_CARD;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public boolean isNull() {
        return false;
    }
}
