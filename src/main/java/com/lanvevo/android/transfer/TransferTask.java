package com.lanvevo.android.transfer;

/**
 * An upload or download the transfer manager runs under a key: its state (99 failed, 100 done,
 * else in progress) and its release once the result is taken.
 */
public class TransferTask {

    private final int key;
    private volatile int state;
    private volatile boolean released;

    public TransferTask(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void release() {
        released = true;
    }
}
