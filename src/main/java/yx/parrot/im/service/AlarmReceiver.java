/*
 * On each alarm broadcast, schedules the next alarm through MessageService.scheduleAlarm, then on
 * a TaskExecutor thread starts a sync for the session's user when SessionNonce reports an
 * authenticated session, also refreshing BotManager when bots are enabled for the account.
 */
package yx.parrot.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvevo.core.manager.SyncManager;
import com.app.messenger.core.sdk.service.session.SessionProvider;
import com.sdk.client.core.base.socket.transport.SessionNonce;
import com.lanvevo.facade.account.AccountManager2;

import yx.parrot.im.bot.BotManager;
import yx.parrot.im.chat2.TaskExecutor;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent i) {
        handleAlarm();
    }

    public void handleAlarm() {
        // Called unconditionally and before the background task, so it runs even when the session
        // is not authenticated.
        MessageService.scheduleAlarm();
        // The authentication check, the sync and the bot refresh run off the receiver's calling
        // thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean authenticated = SessionNonce.getInstance().isAuthenticated();
                if (authenticated) {
                    SyncManager.getInstance().startSync(SessionProvider.getInstance().getSession().getUserId());
                    if (AccountManager2.getInstance().isBotEnabled()) {
                        BotManager.getInstance().refresh();
                    }
                }
            }
        });
    }
}
