/*
 * Keeps the app's foreground or background state in a lazily created singleton and forwards each
 * transition to AppStateService. setState and the enterForeground/pauseBackground pair call the
 * service first and then recordStateChange, which updates the state and its timestamp only when
 * the state really changes. enterBackgroundIfNeeded acts only when ForegroundTracker reports the
 * app is not visible, then queues a task that sends the background duration through MessageSender.
 * The constructor sets up a ListenerRegistry whose StateCheckTask re-applies the current state on
 * each check. All mutators and getState are synchronized on the instance.
 */
package parrot.im.utils;

import com.lanvevo.facade.api.AppStateService;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.client.sdk.core.api.remote.packet.inbound.model.IndexedEntry;
import com.app.messenger.core.sdk.service.message.types.ProcessTypes;
import com.core.base.common.lib.util.Task;

import yx.parrot.im.chat2.TaskExecutor;

/**
 * Manages the application lifecycle.
 */
public class AppLifecycleManager {

    /**
     * Created once in the constructor and set up by initScheduler before any other method can run.
     */
    private final yx.parrot.im.proxy.ListenerRegistry scheduler;

    /**
     * Wall-clock milliseconds of the last real transition. It stays 0 until the state first
     * differs from the initial BACKGROUND.
     */
    private long lastStateChangeTime;

    /**
     * Numeric codes 1 and 2 are exposed through getValue for callers that need an int.
     */
    public enum AppState {
        BACKGROUND(1), FOREGROUND(2);
        int value;

        private AppState(int b) {
            value = b;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Starts as BACKGROUND without a timestamp, so the first enterForeground or
     * setState(FOREGROUND) counts as a change and stamps the time.
     */
    private AppState state = AppState.BACKGROUND;

    /**
     * The holder class is initialised by the JVM on the first call, so the instance is built
     * lazily and only once, without locking.
     */
    public static AppLifecycleManager getInstance() {
        return AppLifecycleHolder.INSTANCE;
    }

    private AppLifecycleManager() {
        this.scheduler = new yx.parrot.im.proxy.ListenerRegistry();
        // Must follow the scheduler assignment, because initScheduler reads the registry.
        initScheduler();
    }

    public synchronized void refreshSession() {
        resetServices();
    }

    public synchronized void enterBackgroundIfNeeded() {
        // When the app is still visible this does nothing: no state change, no executor notice and
        // no report.
        if (!ForegroundTracker.getInstance().isAppVisible()) {
            setState(AppState.BACKGROUND);
            TaskExecutor.getInstance().onEnterBackground();
            // The report is queued, so the duration is read when the task runs on the executor,
            // after onEnterBackground has been called here.
            reportBackgroundTime();
        }
    }

    /**
     * 上报后台时长
     */
    private void reportBackgroundTime() {
        TaskExecutor.getInstance().execute(new Task() {
            @Override
            public void execute() {
                long duration = TaskExecutor.getInstance().getBackgroundDuration();
                // Zero or negative durations are not sent. The long is narrowed to int with a
                // cast, so values above Integer.MAX_VALUE keep only their low 32 bits.
                if (duration > 0) {
                    IndexedEntry pair = new IndexedEntry((int) duration,
                            com.client.sdk.core.api.remote.packet.outbound.ProcessInfo.ProcessPriority.BACKGROUND);
                    MessageSender.getInstance().send(pair);
                }
            }
        });

    }

    /**
     * 恢复前台状态
     */
    public synchronized void resumeForeground() {
        setState(AppState.FOREGROUND);
    }

    private void initScheduler() {
        // An already registered registry is left alone. If it has a listener it is only
        // registered; otherwise a new StateCheckTask is attached.
        if (!scheduler.isRegistered()) {
            if (scheduler.hasListener()) {
                scheduler.register();
            } else {
                scheduler.attach(new StateCheckTask());
            }
        }
    }

    /**
     * pause AppService and mark the app as background
     */
    public synchronized void pauseBackground() {
        // Unlike setState(BACKGROUND), this calls onPause rather than onBackground. The service is
        // called before the state check, so it runs even when the app is already in the
        // background.
        AppStateService.getInstance().onPause();
        recordStateChange(AppState.BACKGROUND);
    }

    /**
     * resume AppService and mark the app as foreground
     */
    public synchronized void enterForeground() {
        // The service call comes before the state check, so onResume runs on every call, even when
        // the app is already in the foreground.
        AppStateService.getInstance().onResume();
        recordStateChange(AppState.FOREGROUND);
    }

    private void recordStateChange(AppState state) {
        // Same-state calls keep the older timestamp. For example, two pauseBackground calls in a
        // row leave the time of the first real change.
        if (this.state != state) {
            this.state = state;
            this.lastStateChangeTime = System.currentTimeMillis();
        }
    }

    /**
     * 最后状态改变时间
     */
    public long getLastStateChangeTime() {
        return lastStateChangeTime;
    }

    public synchronized AppState getState() {
        return state;
    }

    /**
     * 应用是否是前台
     */
    public boolean isForeground() {
        return (getState() == AppState.FOREGROUND);
    }

    /**
     * 应用是否是后台
     */
    public boolean isBackground() {
        return (getState() == AppState.BACKGROUND);
    }

    /**
     * Passing null throws NullPointerException from the enum switch before any state is recorded.
     */
    public synchronized void setState(AppState state) {
        switch (state) {
            case FOREGROUND:
                startForegroundServices();
                break;
            case BACKGROUND:
                stopBackgroundServices();
                break;
        }
        recordStateChange(state);
    }

    /**
     * Put services that should NOT be running in the background here.
     */
    private void stopBackgroundServices() {
        AppStateService.getInstance().onBackground();
    }

    /**
     * Put services that should be running in the foreground here.
     */
    private void startForegroundServices() {
        AppStateService.getInstance().onForeground();
    }

    /**
     * 重置服务
     */
    private void resetServices() {
        AppStateService.getInstance().reset();
    }

    private class StateCheckTask extends BaseStatusListener {
        @Override
        public void onCheck(long delay) {
            super.onCheck(delay);
            // Re-applies whatever state is current, so each check calls onResume or onPause again.
            // recordStateChange is then a no-op because the state is unchanged.
            switch (getState()) {
                case FOREGROUND:
                    enterForeground();
                    break;
                default:
                    pauseBackground();
                    break;
            }
        }
    }

    /**
     * Its static initializer runs only when getInstance first reads INSTANCE.
     */
    private static class AppLifecycleHolder {
        public static final AppLifecycleManager INSTANCE = new AppLifecycleManager();
    }

}
