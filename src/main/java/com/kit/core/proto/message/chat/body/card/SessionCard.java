package com.kit.core.proto.message.chat.body.card;

/**
 * SessionCard.
 */
public class SessionCard {
    public long roomId() {
        return 0;
    }
}
