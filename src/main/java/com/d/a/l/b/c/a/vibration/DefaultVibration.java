/*
 * Null-object vibration reached through getInstance, reporting type VIBRATION and vibrate type
 * UNKNOWN.
 */
package com.d.a.l.b.c.a.vibration;

import com.d.a.l.b.c.a.type.VibrateType;

/**
 * Shared singleton with isNull() true; every AbstractVibration subclass reports false instead.
 */
public final class DefaultVibration implements VibrationAction {

    /**
     * Created eagerly when the class initializes, and the private constructor keeps it the only
     * instance, so callers can share it freely.
     */
    private static final DefaultVibration INSTANCE = new DefaultVibration();

    private DefaultVibration() {

    }

    public static DefaultVibration getInstance() {
        return INSTANCE;
    }


    @Override
    public ContentType getType() {
        return ContentType.VIBRATION;
    }

    @Override
    public VibrateType getVibrateType() {
        return VibrateType.UNKNOWN;
    }

    @Override
    public boolean isNull() {
        return true;
    }
}
