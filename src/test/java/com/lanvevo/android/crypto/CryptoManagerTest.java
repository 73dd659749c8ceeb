package com.lanvevo.android.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.lanvevo.android.security.rsa.KeyCodec;

import org.junit.After;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login's key exchange as RealLoginActivity runs it: the client's public key goes out, the
 * server's session key comes back encrypted with it, and texts are then encrypted with that key.
 */
public class CryptoManagerTest {

    private final byte[] sessionKey = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @After
    public void dropSessionKey() {
        CryptoManager.getInstance().setServerKey(new byte[0]);
    }

    @Test
    public void sessionKeyFromTheServerDecryptsItsMessages() throws Exception {
        CryptoManager crypto = CryptoManager.getInstance();
        byte[] publicKey = KeyCodec.decode(KeyCodec.encode(crypto.getKeyPair().getPublicKey()));

        // the server side: encrypt the session key with the client's public key
        PublicKey clientKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, clientKey);
        byte[] received = crypto.getKeyPair().decrypt(rsa.doFinal(sessionKey));

        assertTrue(crypto.setServerKey(received));
        assertArrayEquals(sessionKey, crypto.getServerKey());

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "AES"));
        String fromServer = Base64.encodeToString(aes.doFinal("hello".getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        assertEquals("hello", crypto.decrypt(7L, fromServer));
        assertEquals("hi there", crypto.decrypt(7L, crypto.encrypt("hi there")));
    }

    @Test
    public void withoutASessionKeyTextsPassUnchanged() {
        CryptoManager crypto = CryptoManager.getInstance();
        assertFalse(crypto.setServerKey(new byte[5]));
        assertNull(crypto.getServerKey());
        assertEquals("plain", crypto.encrypt("plain"));
        assertEquals("plain", crypto.decrypt(7L, "plain"));
    }
}
