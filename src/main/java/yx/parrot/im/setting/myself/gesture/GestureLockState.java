package yx.parrot.im.setting.myself.gesture;

import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;

/** The app is locked while a gesture password is set: what arrives is not shown until it is drawn. */
public final class GestureLockState {

    private GestureLockState() {
    }

    public static boolean isLocked() {
        return GesturePasswordStore.getInstance().hasSavedPattern();
    }
}
