/*
 * Group event of type DIALOGIST_ACCOUNT_CLOSED with no data, so every instance behaves the same
 * and its isNull answers false.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class DialogistAccountClosed implements GroupEvent {

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.DIALOGIST_ACCOUNT_CLOSED;
    }

    @Override
    public boolean isNull() {
        return false;
    }

}
