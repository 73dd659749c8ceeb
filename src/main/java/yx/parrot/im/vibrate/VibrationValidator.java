package yx.parrot.im.vibrate;

import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.vibrate.check.VibrationCheck;

/** Decides whether a received vibration is shown: it must still run and come from someone not blocked. */
public class VibrationValidator {

    private static final VibrationValidator INSTANCE = new VibrationValidator();

    public static VibrationValidator getInstance() {
        return INSTANCE;
    }

    public boolean validate(VibrationCheck check) {
        return check != null && !check.isExpired(System.currentTimeMillis())
                && !ContactManager.getInstance().isBlocked(check.getInfo().getFromId());
    }
}
