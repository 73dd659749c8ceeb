/*
 * Group event of type MUTE_GROUP with no data; its isNull answers false and the class is not
 * final.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public class MuteGroup implements GroupEvent {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.MUTE_GROUP;
    }

}
