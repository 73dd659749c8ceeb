/*
 * Hashes a string with SHA-512 and returns the digest as lowercase hex. It returns null for null
 * or empty input, or when the platform has no such algorithm.
 */
package yx.parrot.im.setting.wallet.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest Utility
 */
public class DigestUtil {

    public static String sha512(String data) {
        return digest(data, "SHA-512");
    }

    private static String digest(String data, String algorithmName) {
        if (null == data || data.length() <= 0) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithmName);
            // getBytes uses the platform default charset, so for non-ASCII text the hash depends
            // on that charset.
            messageDigest.update(data.getBytes());
            byte[] rawData = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < rawData.length; i++) {
                // Masking with 0xff turns a negative byte into 0-255. A single hex digit gets a
                // leading zero, so byte 0x0a becomes "0a" and the 64-byte digest becomes 128
                // characters.
                String s = Integer.toHexString(0xff & rawData[i]);
                if (s.length() == 1) {
                    stringBuffer.append('0');
                }
                stringBuffer.append(s);
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
