// Stand-in for the yunzhanghu red-packet UI library (com.yunzhanghu.redpacketui), which no registry serves.
package com.yunzhanghu.redpacketui.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the added observers about connectivity changes: a(Context) registers the receiver on a
 * context, b(Context) unregisters it; a(observer)/b(observer) add and remove observers.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<a_2> observers = new CopyOnWriteArrayList<>();
    private static final java.util.Map<Context, NetStateReceiver> receivers = new java.util.WeakHashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        b_2.a_2 type = b_2.current(context);
        for (a_2 o : observers) {
            if (type == b_2.a_2.NONE) {
                o.a();
            } else {
                o.a(type);
            }
        }
    }

    public static void a(Context context) {
        synchronized (receivers) {
            if (!receivers.containsKey(context)) {
                NetStateReceiver r = new NetStateReceiver();
                receivers.put(context, r);
                context.registerReceiver(r, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    public static void b(Context context) {
        synchronized (receivers) {
            NetStateReceiver r = receivers.remove(context);
            if (r != null) {
                context.unregisterReceiver(r);
            }
        }
    }

    public static void a(a_2 observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void b(a_2 observer) {
        observers.remove(observer);
    }
}
