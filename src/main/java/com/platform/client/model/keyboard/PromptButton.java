package com.platform.client.model.keyboard;

/**
 * A button that asks the user for text first: its label ("t"), the count ("cnt"), the hint shown
 * in the input ("hint") and what pressing does.
 */
public final class PromptButton extends KeyboardButton {
    private final String label;
    private final String count;
    private final String hint;
    private final ButtonAction action;

    public PromptButton(String label, String count, String hint, ButtonAction action) {
        this.label = label;
        this.count = count;
        this.hint = hint;
        this.action = action;
    }

    @Override
    public ButtonType getType() {
        return ButtonType.PROMPT;
    }

    public String getLabel() {
        return label;
    }

    public String getCount() {
        return count;
    }

    public String getHint() {
        return hint;
    }

    public ButtonAction getAction() {
        return action;
    }

    public ButtonAction getRequirement() {
        return action;
    }

    /** Shown as a toast when the button is pressed. */
    public String getPromptText() {
        return hint;
    }

    /** Put into the input box ("cnt", else the label). */
    public String getInsertText() {
        return count == null || count.isEmpty() ? label : count;
    }
}
