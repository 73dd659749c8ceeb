package com.lanvevo.client.event.bus;

/**
 * PrivacyNotifier.
 */
public class PrivacyNotifier {
    public static Object getInstance() {
        return null;
    }

    public void notifyChanged(Object a0, Object a1) {
    }
}
