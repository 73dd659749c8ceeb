package com.lanvevo.core.service.call;

/**
 * GroupCallManager.
 */
public class GroupCallManager {
    public static Object getInstance() {
        return null;
    }

    public void onCallEnded(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    }

    public void onCallInitialized(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }

    public void onCallStarted(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    }
}
