/*
 * Text payload. getText maps a null text to "", so callers need no null check.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

public final class TextMessage extends BaseMessage {
    private String text;

    public String getText() {
        if (this.text == null) {
            return "";
        }
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
