/*
 * An immutable wrapper around a single token string set at construction.
 */
package com.zenlavio;

public final class TokenHolder {


    private final String token;

    public TokenHolder(final String token) {
        this.token = token;
    }


    public String getToken() {
        return token;
    }
}
