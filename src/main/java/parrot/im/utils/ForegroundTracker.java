package parrot.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Whether any of the app's screens is visible: counts the started activities of the application it
 * is registered on (ContextUtils registers it at start-up).
 */
public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static final ForegroundTracker INSTANCE = new ForegroundTracker();

    private int startedCount;

    public static ForegroundTracker getInstance() {
        return INSTANCE;
    }

    public void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAppVisible() {
        return startedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
