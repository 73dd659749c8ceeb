package com.sdk.app.logic.user;

/**
 * NameResult.
 */
public class NameResult {
    public NameResult(String a0) {
    }

    public String getName() {
        return "";
    }

    public boolean isEmpty() {
        return false;
    }
}
