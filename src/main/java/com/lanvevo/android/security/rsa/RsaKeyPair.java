package com.lanvevo.android.security.rsa;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/** The client's RSA key pair for the key exchange at login: the server encrypts its key with ours. */
public class RsaKeyPair {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private final KeyPair keyPair;

    public RsaKeyPair(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    /** A new 2048-bit pair. */
    public static RsaKeyPair generate() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return new RsaKeyPair(generator.generateKeyPair());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key, X.509 encoded. */
    public byte[] getPublicKey() {
        return keyPair.getPublic().getEncoded();
    }

    /** Decrypts what was encrypted with the public key. */
    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
        return cipher.doFinal(data);
    }
}
