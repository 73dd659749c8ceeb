package com.lanvevo.android.cache.util;

import java.lang.ref.Reference;

/** Whether a weak reference still holds its object. */
public final class ReferenceChecker {

    private ReferenceChecker() {
    }

    public static boolean isAlive(Reference<?> reference) {
        return reference != null && reference.get() != null;
    }
}
