package com.lanvevo.framework.logic.change;

import com.lanvevo.chat.state.ChatState;
import com.lanvevo.f.o.a.b.b.a.wrapper.GroupUpdateEvent;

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
