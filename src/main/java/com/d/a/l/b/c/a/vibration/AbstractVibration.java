/*
 * Base for real vibration contents that fixes the type to VIBRATION and isNull to false, both
 * final.
 */
package com.d.a.l.b.c.a.vibration;

public abstract class AbstractVibration implements VibrationAction {

    @Override
    public final ContentType getType() {
        return ContentType.VIBRATION;
    }

    @Override
    public final boolean isNull() {
        return false;
    }
}
