package com.platform.client.model.keyboard;

/**
 * A button that asks the user to send a location.
 */
public final class RequestLocationButton extends KeyboardButton {
    private final String label;

    public RequestLocationButton(String label) {
        this.label = label;
    }

    @Override
    public ButtonType getType() {
        return ButtonType.REQUEST_USER_LOCATION;
    }

    public String getLabel() {
        return label;
    }
}
