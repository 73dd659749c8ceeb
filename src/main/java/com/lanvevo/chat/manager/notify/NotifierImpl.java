package com.lanvevo.chat.manager.notify;

/**
 * NotifierImpl.
 */
public class NotifierImpl extends Notifier {
    private static final NotifierImpl INSTANCE = new NotifierImpl();

    public static NotifierImpl getInstance() {
        return INSTANCE;
    }

    public void onAcked(long a0, long a1) {
    }

    public void onKeyConsumed(String a0) {
    }

    public void onReadBySelf(long a0, long a1) {
    }

    public void onRemoval(long a0, long a1, String a2, int a3) {
    }

    public void onRevoked(long a0, long a1) {
    }
}
