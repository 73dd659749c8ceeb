package com.lanvevo.framework.protocol.model.entity.base.contact;

/**
 * How a friend request is answered; the value is sent with the answer and handed back to the
 * request list, which shows the new state (1 added, 2 ignored, 3 blacklisted).
 */
public final class ContactApplyOperation {

    public enum Action {
        AGREE(1),
        IGNORE(2),
        ADD_TO_BLACK_LIST(3);

        private final int value;

        Action(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private ContactApplyOperation() {
    }
}
