package yx.parrot.im.log;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.CacheManager;

/** The app's event log: lines go to logcat and to the cache log file. */
public final class AppLog {

    private static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        LogUtil.info(message);
        CacheManager.getInstance().appendLog("[app] " + message);
    }
}
