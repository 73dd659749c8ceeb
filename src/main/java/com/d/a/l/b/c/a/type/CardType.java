/*
 * Maps card codes to card kinds, with UNKNOWN holding code 0 here.
 */
package com.d.a.l.b.c.a.type;

public enum CardType {
    UNKNOWN(0),
    USER_CARD(1),
    CONTACT_CARD(2),
    ;

    private final int code;

    CardType(int code) {
        this.code = code;
    }

    /**
     * An unmatched code such as 3 falls back to UNKNOWN, the same constant that code 0 yields.
     */
    public static CardType from(int code) {
        for (CardType cardType : CardType.values()) {
            if (cardType.getValue() == code) {
                return cardType;
            }
        }
        return UNKNOWN;
    }

    public int getValue() {
        return code;
    }
}
