package com.lanvevo.app.security.token;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the body of a game wallet order: the token is the SHA-256 of the body followed by the
 * order's timestamp, in lower-case hex, so the server can tell the two belong together.
 */
public final class TokenGenerator {

    private static final TokenGenerator INSTANCE = new TokenGenerator();

    private TokenGenerator() {
    }

    public static TokenGenerator getInstance() {
        return INSTANCE;
    }

    public String generateToken(String body, long timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((body + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("SHA-256 is missing", e);
        }
    }
}
