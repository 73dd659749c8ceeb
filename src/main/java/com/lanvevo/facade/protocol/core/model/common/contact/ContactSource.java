package com.lanvevo.facade.protocol.core.model.common.contact;

/**
 * Where a contact was found, sent with a friend request and shown to the user who receives it
 * ("fc"). from(int) maps an unknown value to UNKNOW.
 */
public final class ContactSource {

    public enum SourceType {
        UNKNOW(-1),
        USERNAME(0),
        USER_ID(1),
        NAME_CARD(2),
        QR_CODE(3),
        ROOM(4),
        STRANGER(5),
        ADDRESS_BOOK(6);

        private final int value;

        SourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SourceType from(int value) {
            for (SourceType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOW;
        }
    }

    private ContactSource() {
    }
}
