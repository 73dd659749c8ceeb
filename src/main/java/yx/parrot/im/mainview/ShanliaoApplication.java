/*
 * Application entry point that records the main thread id and application context, then picks a
 * setup path by process name. In the main process it installs the activity stack tracker, starts
 * the splash and the initializer, attaches a foreground/background listener and hooks server error
 * codes. In the game process it only releases the game launcher. While SplashManager.isShown is
 * false, foreground handling is deferred: a receiver waits for the init-complete broadcast and
 * then replays onForeground. The memory callbacks trim the Glide cache and the chat API cache.
 */
package yx.parrot.im.mainview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.support.multidex.MultiDex;

import com.bumptech.glide.Glide;
import com.client.sdk.app.state.AppState;
import com.client.sdk.app.state.AppStatus;
import com.platform.common.im.core.net.DebugLogger;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.client.base.core.app.session.manager.SessionStateManager;
import parrot.im.utils.StringUtils;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.helper.AppContextHelper;
import com.lanvevo.facade.api.ContactManager;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.GameScreenActivity;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.startup.Initializer;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.mainview.swipeback.ActivityStackTracker;
import yx.parrot.im.notification.NotificationHelper;
import yx.parrot.im.service.MessageService;
import yx.parrot.im.splash.SplashManager;
import parrot.im.utils.ActivityLifecycleTracker;
import parrot.im.utils.ActivityLifecycleTracker.LifecycleListener;
import parrot.im.utils.AppLifecycleManager;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.virtual.LoginActivity;
import yx.parrot.im.widget.floatingview.FloatingViewController;

public class ShanliaoApplication extends ContextUtils {

    public static int Tid; // 真实 应用主线程ID

    public static Context context;

    /**
     * Created in onCreate, so addActivity and exit only work once the application has been
     * created.
     */
    private static List<Activity> activities;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 直接退出整个应用
     */
    public static void exit(){
        for (Activity activity : activities){
            activity.finish();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // These static fields are set before any other setup so that code started below can read
        // them.
        Tid = Process.myTid();
        context = getApplicationContext();
        activities = new ArrayList<>();

        // Runs on TaskExecutor, so AppContextHelper may finish initializing after onCreate has
        // returned.
        TaskExecutor.getInstance().execute((Task) () -> AppContextHelper.getInstance().init(getSharedContext()));

        // onCreate runs once in each of the app's processes. A process matching neither name gets
        // only the common setup above.
        String processName = getProcessName(this);
        if (StringUtils.isEqual(processName, "yx.parrot.im")) { //main process

            // The tracker is kept in a field because the server error callback and
            // getActivityLifecycleHelper read it. In other processes the field stays null.
            registerActivityLifecycleCallbacks(lifecycleHelper = new ActivityStackTracker());

            SplashManager.getInstance().start();

            Initializer.init();

            registerForegroundListener();

            // This must come after the tracker is assigned, because the error-code-3 path asks
            // that tracker for the current activity.
            registerServerCallback();

        } else if (StringUtils.isEqual(processName, GameLauncher.processName)) {

            GameLauncher.getInstance().release();
        }
    }

    private ActivityStackTracker lifecycleHelper;
    private LifecycleListener foregroundListener;
    private void registerForegroundListener() {
        ActivityLifecycleTracker tracker = ActivityLifecycleTracker.getInstance();
        tracker.register(ContextUtils.getApplication());

        // The listener is kept in a field so the init-complete receiver can call onForeground on
        // it later.
        foregroundListener = new ForegroundObserver();
        tracker.addListener(foregroundListener);
    }

    /**
     * onBackground moves the app to BACKGROUND and onForeground moves it to FOREGROUND. Both wait
     * for the splash first.
     */
    public class ForegroundObserver implements LifecycleListener {
        @Override
        public void onBackground() {
            // The splash is not yet done, so the only work is dropping the pending init-complete
            // receiver. The app status and session are left unchanged.
            if (!SplashManager.isShown) {
               BroadcastHelper.getInstance().unregisterReceiver(configReceiver);
            } else {
                DebugLogger.log("did enter background");
                AppLifecycleManager.getInstance().enterBackgroundIfNeeded();
                AppState.setStatus(AppStatus.BACKGROUND);
                SessionStateManager.getInstance().pause();
                FloatingViewController.sendAction(getSharedContext(), 2);
            }
        }

        @Override
        public void onForeground() {
            if(!SplashManager.isShown){
                // The receiver's onReceive calls onForeground again. That second call does the
                // full foreground work if SplashManager.isShown is true by then.
                IntentFilter intentFilter = new IntentFilter("APP_INIT_CONFIGURATION_COMPLETE");
                BroadcastHelper.getInstance().registerReceiver(configReceiver,intentFilter);
            }else {
                AppLifecycleManager.getInstance().resumeForeground();
                AppState.setStatus(AppStatus.FOREGROUND);
                SessionStateManager.getInstance().resume();
                startPushAndNotification();
                ContactManager.getInstance().refresh();
                // MessageService is started only when no instance exists, so repeated foreground
                // events do not start a second one.
                if (MessageService.getInstance() == null) {
                    MessageService.start(ShanliaoApplication.getSharedContext());
                }
                if (!ContextUtils.getTopActivityName(ContextUtils.getSharedContext()).equals(GameScreenActivity.class.getName())) {//防止在游戏中show floating view
                    FloatingViewController.sendAction(getSharedContext(), 1);
                }
            }
        }


    }

    /**
     * One receiver instance is kept so the unregister in onBackground removes the same object that
     * onForeground registered.
     */
    private final BroadcastReceiver configReceiver = new ShanliaoApplication.AppInitConfigurationCompleteBroadcastReceiver();
    /**
     * The receiver ignores the intent's contents and only replays onForeground. The null check
     * covers a process where registerForegroundListener never ran.
     */
    public class AppInitConfigurationCompleteBroadcastReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(foregroundListener!=null) {
                foregroundListener.onForeground();
            }
        }
    }



    public static Context getContext() {
        return context;
    }

    private String getProcessName(Context context) {
        // The current pid is matched against the running process list. If no entry matches, the
        // method returns null and onCreate takes neither branch.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo processInfo : am
                .getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onTerminate() {
        // The floating view is told to act and the game process is killed before the framework's
        // own termination.
        FloatingViewController.sendAction(this, 3);

        GameLauncher.getInstance().killGameProcess();

        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // A garbage collection is requested first, then the image memory cache and the chat API
        // cache are dropped.
        System.gc();
        Glide.get(this).clearMemory();
        ChatApi.getInstance().clearCache();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The trim level is passed through so Glide trims as much as that level asks for.
        Glide.get(this).trimMemory(level);
    }

    public ActivityStackTracker getActivityLifecycleHelper() {
        return lifecycleHelper;
    }

    private void startPushAndNotification() {
        // Push is started, and notification 100 is cancelled, only when group notifications are
        // not supported. Otherwise this method does nothing.
        if (!NotificationHelper.getInstance().supportsGroupNotification()) {
            PushManager.getInstance().start();
            NotificationHelper.getInstance().cancelNotification(100);
        }
    }

    private void registerServerCallback() {
        // Only codes 3 and 2031 are handled; any other error code is ignored.
        ApiRequest.setListener(errorCode -> {
            switch (errorCode) {
                case 3:
                    // back to the login screen
                    AppLifecycleManager.getInstance().refreshSession();
                    // The current activity is the resumed one, or the top of the stack if none was
                    // recorded. LoginActivity is started from it, with no transition animation.
                    Activity activity = lifecycleHelper.getCurrentActivity();
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0,0);
                    break;
                case 2031:
                    // invalid server
                    ToastUtils.show(this,R.string.invalid_server);
                    break;

            }
        });
    }

}
