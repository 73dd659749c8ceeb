/*
 * Keeps messaging alive while the app is idle by two means: a repeating wake-up alarm that starts
 * MessageService with ACTION_KEEP_SERVICE_ALIVE, and a sync account whose periodic sync runs at
 * the same interval. handleKeepAliveIntent waits 500 ms on TaskExecutor and updates active and
 * retry state in PreferenceStore. Then, only for the keep-alive action and a logged-in user, it
 * refreshes and flushes caches and the chat API and broadcasts a contact-permission intent.
 * lastActiveTime, set by scheduleKeepAlive, drives the two-second window checks.
 */
package yx.parrot.im.service.keeplive;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.foundation.core.framework.api.login.SessionRefresher;
import com.app.messenger.core.sdk.service.session.SessionProvider;
import com.sdk.client.core.base.socket.transport.SessionNonce;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.CacheStore;
import com.lanvevo.android.cache.CacheSyncManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.Log2;
import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.http.ChatApi;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.service.MessageService;
import parrot.im.utils.AppLifecycleManager;

public class KeepAliveManager {
    /**
     * Interval in milliseconds, 296 seconds; it is also converted to seconds for the periodic
     * sync.
     */
    private static final long KEEPALIVE_INTERVAL = 296000;

    /**
     * Wall-clock time of the last scheduleKeepAlive call. It is zero until then, which makes both
     * two-second checks false.
     */
    private long lastActiveTime = 0;

    public static KeepAliveManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final KeepAliveManager instance = new KeepAliveManager();

    }

    /**
     * Package-level entry point to the private static refreshSession.
     */
    static void refreshSessionStatic() {
        refreshSession();
    }

    public void scheduleKeepAlive(Context context) {
        // Stamped before the push check, so the time updates even when no alarm is set.
        lastActiveTime = System.currentTimeMillis();

        if (!PushManager.getInstance().isPushEnabled()) {
            return;
        }

        // repeating alarm that periodically restarts MessageService
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("ACTION_KEEP_SERVICE_ALIVE");

        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
        // rescheduling replaces the alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getService(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device;
        // the first alarm fires one interval from now.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + KEEPALIVE_INTERVAL,
                KEEPALIVE_INTERVAL, pendingIntent);

    }

    public boolean isKeepAliveEnabled() {
        return PreferenceStore.isKeepAliveEnabled(ShanliaoApplication.getSharedContext());
    }

    public void ensureSyncAccountAsync() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ensureSyncAccount();
            }
        });
    }

    public void ensureSyncAccount() {
        AccountManager accountManager = AccountManager.get(ShanliaoApplication.getSharedContext());
        // The account is created only when none of this type exists, so repeat calls do nothing
        // once it is there.
        Account[] accounts = accountManager.getAccountsByType("yx.parrot.im.liao");

        if (accounts.length == 0) {
            String applicationName = ShanliaoApplication.getSharedContext().getResources().getString(R.string.app_name);
            Account newAccount = new Account(applicationName, "yx.parrot.im.liao");

            try {
                // Empty password and no extras; the sync settings are applied only if the account
                // was actually added, and any exception is logged rather than thrown.
                boolean ok = accountManager.addAccountExplicitly(newAccount, "", null);
                if (ok) {
                    ContentResolver.setIsSyncable(newAccount, "yx.parrot.im.liao.sync.authority", 1);
                    ContentResolver.setSyncAutomatically(newAccount, "yx.parrot.im.liao.sync.authority", true);
                    // Periodic sync takes seconds, so 296000 ms becomes 296.
                    ContentResolver.addPeriodicSync(newAccount, "yx.parrot.im.liao.sync.authority", new Bundle(), KEEPALIVE_INTERVAL / 1000);
                }
            } catch (Exception e) {
                LogUtil.logError(e);
            }

        }
    }

    public void handleKeepAliveIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        // The work runs 500 ms later on TaskExecutor; the null check above is the only synchronous
        // step.
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both checks need lastActiveTime within the last two seconds and differ only in
                // lifecycle state. In the background the app is marked active with retries zeroed;
                // in the foreground retry bookkeeping runs instead.
                if (isLoggedInRecently()) {
                    markActive();
                }  else if (isRecentlyBackgrounded()){
                    int retryCount = PreferenceStore.getRetryCount(ShanliaoApplication.getSharedContext());
                    long lastRetryTime = PreferenceStore.getLastRetryTime(ShanliaoApplication.getSharedContext());
                    // More than two retries clears the active flag.
                    if (retryCount > 2) {
                        PreferenceStore.setActive(ShanliaoApplication.getSharedContext() , false);
                    }

                    // Retry state resets when there were no retries or the last one is older than
                    // one interval. For example, retryCount 3 with a last retry 300000 ms ago both
                    // clears active and resets.
                    if (retryCount == 0 || System.currentTimeMillis() - lastRetryTime > KEEPALIVE_INTERVAL) {
                        PreferenceStore.resetRetry(ShanliaoApplication.getSharedContext());
                    }
                }

                // Everything below runs only for the keep-alive action and a positive user id; the
                // bookkeeping above runs for any intent.
                if (!StringUtils.isEqual(intent.getAction(), "ACTION_KEEP_SERVICE_ALIVE")) {
                    return;
                }

                if (AccountManager2.getInstance().getUserId() <= 0) {
                    return;
                }

                // Below API 19 the session is also refreshed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    refreshSessionStatic();
                }

                CacheSyncManager.getInstance().refresh();

                // CacheSyncManager is flushed only while Log2 is not ready.
                if (!Log2.getInstance().isReady()) {
                    CacheSyncManager.getInstance().flush();
                }

                CacheStore.getInstance().flush();
                CacheManager.getInstance().refresh();
                CacheManager.getInstance().flush();
                ChatApi.getInstance().refresh();
                sendContactPermissionBroadcast();
            }
        }, 500);
    }

	private void sendContactPermissionBroadcast() {
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.contact.permisson");
        BroadcastHelper.getInstance().sendBroadcast(intent);
    }

    /**
     * Sets the active flag and zeros the retry counter together.
     */
    public void markActive() {
        PreferenceStore.setActive(ShanliaoApplication.getSharedContext(), true);
        PreferenceStore.setRetryCount(ShanliaoApplication.getSharedContext(), 0);
    }

    private boolean isLoggedInRecently() {
        return AppLifecycleManager.getInstance().isBackground() && System.currentTimeMillis() - lastActiveTime < 2 * 1000;
    }

    private boolean isRecentlyBackgrounded() {
        return AppLifecycleManager.getInstance().isForeground() && System.currentTimeMillis() - lastActiveTime < 2 * 1000;
    }

    /**
     * Runs on the background executor and refreshes with the current session's sign key only when
     * SessionNonce reports authentication.
     */
    private static void refreshSession() {
        TaskExecutor.getInstance().postBackground(new Runnable() {
            @Override
            public void run() {
                if (SessionNonce.getInstance().isAuthenticated()) {
                    SessionRefresher.getInstance().refresh(SessionProvider.getInstance().getSession().getSignKey());
                }
            }
        });
    }

}
