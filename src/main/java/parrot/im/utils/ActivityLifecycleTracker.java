/*
 * Reports when the application as a whole moves between foreground and background. register
 * attaches the singleton to the Application's lifecycle callbacks. The started and stopped
 * callbacks count started activities. On the 0-to-1 and 1-to-0 steps they post a bus event at once
 * and schedule the matching listener notification 400 ms later, cancelling whichever notification
 * is still pending.
 */
package parrot.im.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.ThreadUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import yx.parrot.im.event.EventBus2;
import yx.parrot.im.log.AppLog;
import yx.parrot.im.utils.stub.UnusedHolder;
import yx.parrot.im.utils.stub.UnusedStub;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  /**
   * Started minus stopped activities, where 0 means background. Activities started before register
   * are not counted, so their stops can push this below zero.
   */
  private int foregroundCount = 0;
  /**
   * Copy-on-write lets the notify loops iterate a snapshot. A listener added twice is notified
   * once per entry.
   */
  private CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
  private static class InstanceHolder {
    public static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
  }

  public static ActivityLifecycleTracker getInstance() {
    return InstanceHolder.instance;
  }

  public void addListener(LifecycleListener listener) {
    listeners.add(listener);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

  @Override
  public void onActivityStarted(Activity activity) {
    // Only the 0-to-1 step acts. If a stop is followed by a start within 400 ms, the pending
    // background notice is removed here, so listeners get onForeground with no onBackground before
    // it.
    if (++foregroundCount == 1) {
      AppLog.getInstance().log("app to foreground");
      EventBus2.getInstance().post(new UnusedHolder());
      // Cancel pending notifications and notify after a short delay.
      ThreadUtils.removeCallbacks(notifyBackground);
      ThreadUtils.removeCallbacks(notifyForeground);
      ThreadUtils.postDelayed(notifyForeground, 400L);
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {}

  @Override
  public void onActivityPaused(Activity activity) {}

  @Override
  public void onActivityStopped(Activity activity) {
    if (--foregroundCount == 0) {
      EventBus2.getInstance().post(new UnusedStub());
      ThreadUtils.removeCallbacks(notifyForeground);
      ThreadUtils.removeCallbacks(notifyBackground);
      ThreadUtils.postDelayed(notifyBackground, 400L);
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

  @Override
  public void onActivityDestroyed(Activity activity) {}

  public void register(Application application) {
    application.registerActivityLifecycleCallbacks(this);
  }

  private Runnable notifyForeground =
      () -> {
        // Each listener has its own try, so a throwing listener is logged by its message and the
        // rest still run.
        for (LifecycleListener listener : listeners) {
          try {
            listener.onForeground();
          } catch (Exception e) {
            LogUtil.error(e.getMessage());
          }
        }
      };

  private Runnable notifyBackground =
      () -> {
        for (LifecycleListener listener : listeners) {
          try {
            listener.onBackground();
          } catch (Exception e) {
            LogUtil.error(e.getMessage());
          }
        }
      };

  public interface LifecycleListener {
    void onForeground();

    void onBackground();
  }
}
