package com.lanvevo.android.cache;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.core.base.common.lib.util.LogUtil;

import java.util.List;

import parrot.im.utils.ForegroundTracker;

/**
 * Base of the app's Application. It keeps the one application instance in a static field as soon as
 * the base context is attached, so classes loaded during start-up can reach a context.
 */
public class ContextUtils extends Application {

    private static Application application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
    }

    @Override
    public void onCreate() {
        application = this;
        ForegroundTracker.getInstance().register(this);
        super.onCreate();
    }

    /** True while one of the app's screens is visible. */
    public static boolean isRunningForeground() {
        return ForegroundTracker.getInstance().isAppVisible();
    }

    public static Context getSharedContext() {
        return application;
    }

    public static Application getApplication() {
        return application;
    }

    /** Class name of the activity on top of this app's task, or "" when none is known. */
    public static String getTopActivityName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return "";
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /** Logs the activities of this app's tasks, top first. */
    public static void logActivityTask(String tag) {
        if (application == null) {
            return;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(10);
        if (tasks == null) {
            return;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            LogUtil.log(tag + " task " + task.id + " top=" + task.topActivity + " base=" + task.baseActivity
                    + " activities=" + task.numActivities);
        }
    }
}
