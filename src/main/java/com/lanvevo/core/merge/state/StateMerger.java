package com.lanvevo.core.merge.state;

import com.kit.core.proto.message.chat.body.card.SessionCard;
import com.kit.core.model.message.state.ChatState;

/**
 * Merges what a session card says about its room into the room's chat state. A card names its
 * room and nothing more, so a merge leaves the state as it is and reports no change.
 */
public final class StateMerger {
    private final SessionCard card;

    private StateMerger(SessionCard card) {
        this.card = card;
    }

    public static StateMerger of(SessionCard card) {
        return new StateMerger(card);
    }

    /** True when the state changed and must be saved. */
    public boolean mergeInto(ChatState state) {
        return false;
    }
}
