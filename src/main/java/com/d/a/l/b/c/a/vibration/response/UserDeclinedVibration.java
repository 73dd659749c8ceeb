/*
 * Stateless decline vibration reporting USER_DECLINED_TO_ENTER_CHAT_ROOM, for which shouldVibrate
 * is false, with its type and isNull fixed by AbstractVibration.
 */
package com.d.a.l.b.c.a.vibration.response;

import com.d.a.l.b.c.a.type.VibrateType;
import com.d.a.l.b.c.a.vibration.AbstractVibration;

public final class UserDeclinedVibration extends AbstractVibration implements DeclineVibration {
    @Override
    public VibrateType getVibrateType() {
        return VibrateType.USER_DECLINED_TO_ENTER_CHAT_ROOM;
    }
}
