package com.lanvevo.android.crypto;

import com.lanvevo.android.security.rsa.RsaKeyPair;

/**
 * CryptoManager.
 */
public class CryptoManager {
    private static final CryptoManager INSTANCE = new CryptoManager();

    public static boolean enabled;
    private byte[] serverKey;

    public String decrypt(long a0, String a1) {
        return "";
    }

    public String encrypt(String a0) {
        return "";
    }

    public static CryptoManager getInstance() {
        return INSTANCE;
    }

    public RsaKeyPair getKeyPair() {
        return null;
    }

    public byte[] getServerKey() {
        return serverKey;
    }

    public boolean setServerKey(byte[] a0) {
        this.serverKey = a0;
        return false;
    }
}
