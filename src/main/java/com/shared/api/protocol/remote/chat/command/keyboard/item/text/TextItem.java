package com.shared.api.protocol.remote.chat.command.keyboard.item.text;

/** A text entry of a chat's bottom bar. */
public class TextItem {

    private final String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
