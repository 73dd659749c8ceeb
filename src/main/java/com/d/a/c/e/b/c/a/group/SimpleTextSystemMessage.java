/*
 * Group event of type SIMPLE_TEXT_SYSTEM_MESSAGE that carries free text.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public class SimpleTextSystemMessage implements GroupEvent {

    private final String text;

    public SimpleTextSystemMessage(String text) {
        this.text = text;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.SIMPLE_TEXT_SYSTEM_MESSAGE;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Never returns null: if the constructor was given a null text, it reads back as an empty
     * string.
     */
    public String getText() {
        return text != null ? text : "";
    }

}
