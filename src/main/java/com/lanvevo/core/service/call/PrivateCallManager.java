package com.lanvevo.core.service.call;

/**
 * PrivateCallManager.
 */
public class PrivateCallManager {
    public static Object getInstance() {
        return null;
    }

    public void onCallEnded(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    }

    public void onCallInitialized(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }

    public void onCallStarted(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    }
}
