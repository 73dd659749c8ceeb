package com.lanvevo.core.card;

import com.d.a.l.b.c.a.card.UserCard;

/**
 * CardRegistry.
 */
public class CardRegistry {
    public static void register(UserCard a0) {
    }
}
