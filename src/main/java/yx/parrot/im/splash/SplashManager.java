package yx.parrot.im.splash;

import android.content.Intent;
import android.os.SystemClock;

import com.lanvevo.android.broadcast.BroadcastHelper;

/**
 * The start-up splash. The Application starts it; the launcher shows it for at least
 * {@link #MIN_SHOW_MS} from that start, then marks it shown, which releases the foreground work
 * the Application holds back (it waits for APP_INIT_CONFIGURATION_COMPLETE).
 */
public final class SplashManager {

    public static final String ACTION_INIT_COMPLETE = "APP_INIT_CONFIGURATION_COMPLETE";
    static final long MIN_SHOW_MS = 1500L;

    /** True once the splash has been shown and the start-up configuration is complete. */
    public static boolean isShown;

    private static final SplashManager INSTANCE = new SplashManager();
    private long startTime = -1L;

    private SplashManager() {
    }

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    /** Called by the Application as the process starts. */
    public void start() {
        isShown = false;
        startTime = SystemClock.elapsedRealtime();
    }

    /** How much longer the splash should stay up. */
    public long getRemainingTime() {
        if (startTime < 0) {
            return MIN_SHOW_MS;
        }
        return Math.max(0L, MIN_SHOW_MS - (SystemClock.elapsedRealtime() - startTime));
    }

    /** Marks the splash shown and tells the Application that start-up configuration is complete. */
    public void finish() {
        if (!isShown) {
            isShown = true;
            BroadcastHelper.getInstance().sendSync(new Intent(ACTION_INIT_COMPLETE));
        }
    }
}
