/*
 * Group event of type UNMUTE_GROUP with no data; its isNull answers false and the class is not
 * final.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public class UnmuteGroup implements GroupEvent {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.UNMUTE_GROUP;
    }

}
