package com.core.domain.api.sign;

/**
 * A signature over a request: the time, a nonce and the signature text.
 */
public class SignInfo {
    private final long timestamp;
    private final long nonce;
    private final String sign;

    public SignInfo(long timestamp, long nonce, String sign) {
        this.timestamp = timestamp;
        this.nonce = nonce;
        this.sign = sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }
}
