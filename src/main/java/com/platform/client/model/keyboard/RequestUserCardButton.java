package com.platform.client.model.keyboard;

/**
 * A button that asks the user to send a contact card.
 */
public final class RequestUserCardButton extends KeyboardButton {
    private final String label;

    public RequestUserCardButton(String label) {
        this.label = label;
    }

    @Override
    public ButtonType getType() {
        return ButtonType.REQUEST_USER_CARD;
    }

    public String getLabel() {
        return label;
    }
}
