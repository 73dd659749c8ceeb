/*
 * System-message content tagged GENERAL that wraps one free text string.
 */
package com.d.a.l.b.c.a.d;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class GeneralEvent extends BaseEvent {
    private final String text;

    public GeneralEvent(String text) {
        this.text = text;
    }

    @Override
    public SystemMessageType getEventType() {
        return SystemMessageType.GENERAL;
    }

    /**
     * Returns the stored text as is, so a null passed in comes back null, unlike
     * SimpleTextSystemMessageEvent.getText.
     */
    public String getText() {
        return this.text;
    }
}
