package com.lanvevo.core.service.call;

/**
 * PrivateCallManager.
 */
public class PrivateCallManager {
    private static final PrivateCallManager INSTANCE = new PrivateCallManager();

    public static PrivateCallManager getInstance() {
        return INSTANCE;
    }

    public void onCallEnded(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6) {
    }

    public void onCallInitialized(Object a0, Object a1, Object a2, Object a3, Object a4) {
    }

    public void onCallRequested(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
    }

    public void onCallResumeRequested(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
    }

    public void onCallStarted(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7) {
    }
}
