package yx.parrot.im.vibrate.check;

import com.lanvevo.android.info.VibrationInfo;

/** The facts about a received vibration that decide whether it is shown. */
public class VibrationCheck {

    private final VibrationInfo info;

    public VibrationCheck(VibrationInfo info) {
        this.info = info;
    }

    public VibrationInfo getInfo() {
        return info;
    }

    /** The vibration has run out (its end time is past) or carries none. */
    public boolean isExpired(long now) {
        return info == null || info.getEndTime() <= now;
    }
}
