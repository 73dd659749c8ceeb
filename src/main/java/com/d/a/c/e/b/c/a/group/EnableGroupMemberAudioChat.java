/*
 * Group event of type ENABLE_GROUP_MEMBER_AUDIO_CHAT with no data; the class is not final and its
 * isNull answers false.
 */
package com.d.a.c.e.b.c.a.group;

import com.d.a.l.b.c.a.type.SystemMessageType;

public class EnableGroupMemberAudioChat implements GroupEvent {

    @Override
    public boolean isNull() {
        return false;
    }

    @Override
    public SystemMessageType getType() {
        return SystemMessageType.ENABLE_GROUP_MEMBER_AUDIO_CHAT;
    }

}
