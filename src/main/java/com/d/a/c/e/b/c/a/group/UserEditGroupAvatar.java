/*
 * Group event of type USER_EDIT_GROUP_AVATAR with no data; the class is final and its isNull
 * answers false.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public final class UserEditGroupAvatar implements GroupEvent {
    
    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.USER_EDIT_GROUP_AVATAR;
    }

}
