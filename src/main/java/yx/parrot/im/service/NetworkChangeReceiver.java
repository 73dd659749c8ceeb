/*
 * Passes connectivity-change broadcasts on to a process-wide list of listeners registered through
 * the static add and remove methods; broadcasts with any other action are ignored.
 */
package yx.parrot.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private final String action = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Static, so registration does not depend on any receiver instance; the copy-on-write list
     * lets listeners add or remove themselves during notification, and a listener added twice is
     * called twice.
     */
    private static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();

    public NetworkChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (action.equalsIgnoreCase(intent.getAction())) {
            notifyListeners();
        }
    }

    public static void addListener(NetworkListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    private static void notifyListeners() {
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged();
        }
    }

    public interface NetworkListener {
        void onNetworkChanged();
    }
}
