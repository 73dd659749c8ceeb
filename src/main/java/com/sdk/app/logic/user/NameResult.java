package com.sdk.app.logic.user;

/**
 * The name a user lookup found; empty when the user has no known name.
 */
public class NameResult {
    private final String name;

    public NameResult(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }
}
