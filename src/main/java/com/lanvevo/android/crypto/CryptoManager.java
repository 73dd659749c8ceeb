package com.lanvevo.android.crypto;

/**
 * CryptoManager.
 */
public class CryptoManager {
    public static Object enabled;
    private byte[] serverKey;

    public void decrypt(long a0, String a1) {
    }

    public static Object getInstance() {
        return null;
    }

    public Object getKeyPair() {
        return null;
    }

    public byte[] getServerKey() {
        return serverKey;
    }

    public void setServerKey(byte[] a0) {
        this.serverKey = a0;
    }
}
