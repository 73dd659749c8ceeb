package com.client.sdk.core.impl.check;

/**
 * Argument checks.
 */
public class Checks {
    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
