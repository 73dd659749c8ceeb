/*
 * System-message content tagged SIMPLE_TEXT_SYSTEM_MESSAGE that holds one text string.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class SimpleTextSystemMessageEvent extends BaseEvent {
    private final String text;

    public SimpleTextSystemMessageEvent(String text) {
        this.text = text;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.SIMPLE_TEXT_SYSTEM_MESSAGE;
    }

    public String getText() {
        // Maps a null text to an empty string, so new SimpleTextSystemMessageEvent(null).getText()
        // returns "" instead of null.
        return this.text == null ? "" : this.text;
    }
}
