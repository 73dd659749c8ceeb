package com.lanvevo.android.crypto;

import android.util.Base64;

import com.lanvevo.android.security.rsa.RsaKeyPair;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Transport encryption of message text: the client's RSA pair for the key exchange at login and
 * the AES key the server hands back. Until a server key is held (and while crypto is off, as
 * {@link #enabled} leaves it) text passes unchanged; with a key it goes as Base64 of AES.
 */
public class CryptoManager {
    private static final CryptoManager INSTANCE = new CryptoManager();

    public static boolean enabled;
    private byte[] serverKey;
    private RsaKeyPair keyPair;

    public static CryptoManager getInstance() {
        return INSTANCE;
    }

    /** Decrypts the encrypted content of a message of the chat chatId. */
    public String decrypt(long chatId, String text) {
        byte[] key = serverKey;
        if (key == null || text == null) {
            return text;
        }
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)),
                    StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return text;
        }
    }

    public String encrypt(String text) {
        byte[] key = serverKey;
        if (key == null || text == null) {
            return text;
        }
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)),
                    Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return text;
        }
    }

    private static Cipher cipher(int mode, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    public synchronized RsaKeyPair getKeyPair() {
        if (keyPair == null) {
            keyPair = RsaKeyPair.generate();
        }
        return keyPair;
    }

    public byte[] getServerKey() {
        return serverKey;
    }

    /** Keeps an AES key (16, 24 or 32 bytes) and answers true; anything else drops the key held. */
    public boolean setServerKey(byte[] key) {
        boolean valid = key != null && (key.length == 16 || key.length == 24 || key.length == 32);
        this.serverKey = valid ? key.clone() : null;
        return valid;
    }
}
