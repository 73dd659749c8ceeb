package com.im.sdk.domain;

/**
 * Pair.
 */
public class Pair {
    private long userId;
    private String name;

    public Pair(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
