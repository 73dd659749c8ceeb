/*
 * Fallback card for card kinds that are not recognised. It is one shared instance behind a private
 * constructor, of kind UNKNOWN, with PERSONAL_CARD content and isNull true so that callers can
 * detect it.
 */
package com.d.a.l.b.c.a.card;

import com.d.a.l.b.c.a.type.CardType;

/**
 * 未知名片
 */
public final class UnknownCard implements ChatCard {
    private static final UnknownCard instance = new UnknownCard();

    private UnknownCard() {
    }

    public static UnknownCard getInstance() {
        return instance;
    }

    @Override
    public CardType getCardKind() {
        return CardType.UNKNOWN;
    }

    @Override
    public ContentType getType() {
        return ContentType.PERSONAL_CARD;
    }

    /**
     * 是否未知消息类型
     *
     * @return boolean
     */
    @Override
    public boolean isNull() {
        return true;
    }

}
