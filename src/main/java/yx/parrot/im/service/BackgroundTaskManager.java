/*
 * Hooks app state changes so that going to the background flushes ModelCache and coming back to
 * the foreground flushes the MessageDispatcher, with each flush posted to TaskExecutor's
 * background queue. start registers both listeners once per instance, and the lazily built
 * singleton holder supplies that single instance.
 */
package yx.parrot.im.service;

import com.client.sdk.app.state.AppState;
import com.client.sdk.app.state.AppStatus;
import com.d.b.b.a.q.util.ModelCache;
import com.lanvevo.facade.api.MessageDispatcher;

import yx.parrot.im.chat2.TaskExecutor;

public class BackgroundTaskManager {

    /**
     * Guards start so that repeated calls do not register duplicate listeners; it is set only
     * after both listeners are added.
     */
    private boolean initialized = false;

    public static BackgroundTaskManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final BackgroundTaskManager instance = new BackgroundTaskManager();
    }

    public void start() {
        if (!initialized) {
            AppState.addListener(AppStatus.BACKGROUND, () -> scheduleBackgroundTask());
            AppState.addListener(AppStatus.FOREGROUND, () -> scheduleForegroundTask());
            initialized = true;
        }
    }

    private void scheduleBackgroundTask() {
        TaskExecutor.getInstance().postBackground(() -> {
            ModelCache.flush();
        });
    }

    private void scheduleForegroundTask() {
        TaskExecutor.getInstance().postBackground(() -> {
            MessageDispatcher.getInstance().flush();
        });
    }
}
