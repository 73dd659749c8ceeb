package com.platform.client.model.keyboard;

/**
 * A button that sends its text: its label ("t"), the text counted on it ("cnt"), whether it may be
 * pressed again ("rp") and what pressing does.
 */
public final class GeneralButton extends KeyboardButton {
    private final String label;
    private final String count;
    private final boolean repeatable;
    private final ButtonAction action;

    public GeneralButton(String label, String count, boolean repeatable, ButtonAction action) {
        this.label = label;
        this.count = count;
        this.repeatable = repeatable;
        this.action = action;
    }

    @Override
    public ButtonType getType() {
        return ButtonType.GENERAL;
    }

    public String getLabel() {
        return label;
    }

    public String getCount() {
        return count;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public ButtonAction getAction() {
        return action;
    }
}
