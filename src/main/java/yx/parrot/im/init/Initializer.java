package yx.parrot.im.init;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvevo.android.cache.ContextUtils;

import java.util.List;

import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.notice.model.MessageEnvelope;
import yx.parrot.im.route.task.ChatRouteTask;
import yx.parrot.im.setting.myself.privacysecurit.gesturelock.GesturePasswordStore;

/**
 * The gate for pushed chats and vibrations: they may take the user into a chat only while no
 * gesture lock is set up and no game is running in the game process.
 */
public final class Initializer {

    private static final Initializer INSTANCE = new Initializer();

    private Initializer() {
    }

    public static Initializer getInstance() {
        return INSTANCE;
    }

    public boolean isGestureLockEnabled() {
        return GesturePasswordStore.getInstance().hasSavedPattern();
    }

    /** True while the game process (GameLauncher.processName) runs. */
    public boolean isGaming() {
        Context context = ContextUtils.getSharedContext();
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (GameLauncher.processName.equals(p.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean mayInterrupt() {
        return !isGestureLockEnabled() && !isGaming();
    }

    public boolean canShow(MessageEnvelope message) {
        return message != null && message.getPayload() != null && mayInterrupt();
    }

    public boolean accept(ChatRouteTask task) {
        return task != null && task.getPayload() != null && mayInterrupt();
    }

    /** Whether a received vibration (a VibrationMessage) is played now. */
    public boolean shouldPlay(Object vibrationMessage) {
        return vibrationMessage != null && mayInterrupt();
    }
}
