package com.sdk.app.logic.user;

/**
 * NameResult.
 */
public class NameResult {
    public NameResult(String a0) {
    }

    public String getName() {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }
}
