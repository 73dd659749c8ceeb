package com.platform.client.model.keyboard;

import com.google.common.base.Optional;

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

    /** A button flagged "rp" is sent at once, quoting the keyboard's message. */
    public boolean isAutoHandled() {
        return repeatable;
    }

    public ButtonAction getRequirement() {
        return action;
    }

    /** The text to send ("cnt"), when the button carries one apart from its label. */
    public Optional<String> getOptionalText() {
        return count == null || count.isEmpty() ? Optional.<String>absent() : Optional.of(count);
    }

    public String getDefaultText() {
        return label;
    }
}
