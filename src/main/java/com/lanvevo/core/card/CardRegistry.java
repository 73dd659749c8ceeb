package com.lanvevo.core.card;

import com.d.a.l.b.c.a.card.UserCard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user cards seen in received messages, by the user each card shows; a newer card of a user
 * replaces the older one.
 */
public class CardRegistry {
    private static final Map<Long, UserCard> CARDS = new ConcurrentHashMap<>();

    public static void register(UserCard card) {
        CARDS.put(card.getTargetId(), card);
    }
}
