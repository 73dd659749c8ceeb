package com.lanvevo.android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.lanvevo.android.cache.ContextUtils;

/** The app's in-process broadcasts (LocalBroadcastManager on the application context). */
public final class BroadcastHelper {

    private static final BroadcastHelper INSTANCE = new BroadcastHelper();

    private BroadcastHelper() {
    }

    public static BroadcastHelper getInstance() {
        return INSTANCE;
    }

    private LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(ContextUtils.getSharedContext());
    }

    public boolean send(Intent intent) {
        return manager().sendBroadcast(intent);
    }

    public boolean sendBroadcast(Intent intent) {
        return send(intent);
    }

    /** Delivers to the receivers before returning. */
    public void sendSync(Intent intent) {
        manager().sendBroadcastSync(intent);
    }

    public void sendNow(Intent intent) {
        sendSync(intent);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }
}
