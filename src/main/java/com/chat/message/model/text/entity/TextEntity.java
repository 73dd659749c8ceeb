package com.chat.message.model.text.entity;

/**
 * What a range of a message text stands for. The type travels as an int; from(int) maps an
 * unknown value to PLAIN.
 */
public interface TextEntity {

    enum EntityType {
        PLAIN(0),
        HYPERLINK(1);

        private final int value;

        EntityType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static EntityType from(int value) {
            for (EntityType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return PLAIN;
        }
    }

    EntityType getType();
}
