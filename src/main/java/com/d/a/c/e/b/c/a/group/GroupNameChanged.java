/*
 * Group event of type GROUP_NAME_CHANGED that carries the new name string.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class GroupNameChanged implements GroupEvent {

    private final String name;

    public GroupNameChanged(String name) {
        this.name = name;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.GROUP_NAME_CHANGED;
    }

    @Override
    public boolean isNull() {
        return false;
    }

    /**
     * Returns the stored name as it is, which may be null, whereas SimpleTextSystemMessage maps a
     * null text to an empty string.
     */
    public String getName() {
        return name;
    }

}
