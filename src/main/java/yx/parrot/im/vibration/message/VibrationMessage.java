package yx.parrot.im.vibration.message;

import com.lanvevo.android.info.VibrationInfo;

/** A received vibration, as it is handed to the check that decides whether it plays now. */
public class VibrationMessage {

    private final VibrationInfo info;

    public VibrationMessage(VibrationInfo info) {
        this.info = info;
    }

    public VibrationInfo getInfo() {
        return info;
    }
}
