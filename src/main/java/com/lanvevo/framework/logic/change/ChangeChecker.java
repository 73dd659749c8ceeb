package com.lanvevo.framework.logic.change;

import com.lanvevo.chat.state.ChatState;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupUpdateEvent;
import com.lanvevo.framework.net.api.push.room.event.AdjustEvent;

/**
 * Works out what a confirmed group change means for the group's local chat state.
 */
public final class ChangeChecker {
    private static final ChangeChecker INSTANCE = new ChangeChecker();

    private ChangeChecker() {
    }

    public static ChangeChecker getInstance() {
        return INSTANCE;
    }

    public Change forEvent(GroupUpdateEvent event) {
        return new Change(event.getGroup().getIsc());
    }

    public Adjustment check(AdjustEvent event) {
        return new Adjustment(event.isEnabled().or(false));
    }

    /** What a join by link means for the group's chat: once enabled, a hidden chat shows again. */
    public static final class Adjustment {
        private final boolean enabled;

        Adjustment(boolean enabled) {
            this.enabled = enabled;
        }

        /** Unhides the chat; true when it was hidden before. */
        public boolean isChanged(ChatState state) {
            if (!enabled || !state.isHidden()) {
                return false;
            }
            state.setHidden(false);
            return true;
        }
    }

    /** A change to apply to a chat state. */
    public static final class Change {
        private final boolean pinned;

        Change(boolean pinned) {
            this.pinned = pinned;
        }

        /** Sets the group's pinned flag ("isc"); true when the state was different before. */
        public boolean applyTo(ChatState state) {
            if (state.isPinned() == pinned) {
                return false;
            }
            state.setPinned(pinned);
            return true;
        }
    }
}
