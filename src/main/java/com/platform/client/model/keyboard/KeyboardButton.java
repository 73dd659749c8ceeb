package com.platform.client.model.keyboard;

/**
 * A button of a bot's reply keyboard. getType says which kind of button it is, and so which
 * class it has.
 */
public abstract class KeyboardButton {

    /** The kind of button ("tp"). */
    public enum ButtonType {
        UNRECOGNIZED(-1),
        GENERAL(0),
        REQUEST_USER_CARD(1),
        REQUEST_USER_LOCATION(2),
        PROMPT(3);

        private final int value;

        ButtonType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ButtonType from(int value) {
            for (ButtonType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }
    }

    /** Whether pressing the button must mention the bot ("apdat"). */
    public enum ButtonAction {
        UNRECOGNIZED(-1),
        DEFAULT(0),
        REQUIRED(1),
        NOT_REQUIRED(2);

        private final int value;

        ButtonAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** Unknown codes are UNRECOGNIZED; the widget treats them as not required. */
        public static ButtonAction from(int value) {
            for (ButtonAction action : values()) {
                if (action.value == value) {
                    return action;
                }
            }
            return UNRECOGNIZED;
        }
    }

    public abstract ButtonType getType();
}
