package com.lanvevo.client.event.bus;

/**
 * PrivacyNotifier.
 */
public class PrivacyNotifier {
    private static final PrivacyNotifier INSTANCE = new PrivacyNotifier();

    public static PrivacyNotifier getInstance() {
        return INSTANCE;
    }

    public void notifyChanged(Object a0, Object a1) {
    }
}
