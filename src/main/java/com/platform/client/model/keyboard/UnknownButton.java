package com.platform.client.model.keyboard;

/**
 * A button of a kind this client does not know; shown as unknown.
 */
public final class UnknownButton extends KeyboardButton {
    private static final UnknownButton INSTANCE = new UnknownButton();

    private UnknownButton() {
    }

    public static UnknownButton create() {
        return INSTANCE;
    }

    @Override
    public ButtonType getType() {
        return ButtonType.UNRECOGNIZED;
    }
}
