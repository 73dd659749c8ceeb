/*
 * Stateless vibration reporting GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM, for which shouldVibrate is
 * false, with its type and non-null state inherited from AbstractVibration.
 */
package com.d.a.l.b.c.a.vibration.response;

import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.AbstractVibration;

public final class GroupMemberAgreedVibration extends AbstractVibration implements GroupMemberVibration {
    @Override
    public VibrateType getVibrateType() {
        return VibrateType.GROUP_MEMBER_AGREED_TO_ENTER_CHAT_ROOM;
    }
}
