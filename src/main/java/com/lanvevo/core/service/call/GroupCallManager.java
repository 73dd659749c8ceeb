package com.lanvevo.core.service.call;

/**
 * GroupCallManager.
 */
public class GroupCallManager {
    private static final GroupCallManager INSTANCE = new GroupCallManager();

    public static GroupCallManager getInstance() {
        return INSTANCE;
    }

    public void onCallEnded(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    }

    public void onCallInitialized(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }

    public void onCallRequested(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
    }

    public void onCallStarted(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    }
}
