package com.lanvevo.core.manager.chat.extra.dispatch;

import android.content.Context;
import android.os.Vibrator;

import com.kit.core.model.message.info.MessageInfo;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.chat.model.message.GroupMessage;

/**
 * VibrationDispatcher.
 */
public class VibrationDispatcher {
    private static final VibrationDispatcher INSTANCE = new VibrationDispatcher();

    /** Length of one vibration, in milliseconds. */
    private static final long VIBRATE_MILLIS = 500;

    public void dispatch(MessageInfo a0) {
    }

    /** A peer's vibration message shakes the device once. */
    public void play(MessageInfo message) {
        vibrateDevice();
    }

    /** A group owner's vibration message shakes the device once. */
    public void vibrate(GroupMessage message) {
        vibrateDevice();
    }

    private void vibrateDevice() {
        Context context = ContextUtils.getSharedContext();
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_MILLIS);
        }
    }

    public static VibrationDispatcher getInstance() {
        return INSTANCE;
    }
}
