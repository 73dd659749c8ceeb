package com.core.base.bridge.api.util;

/** Receives the result of an asynchronous lookup. */
public interface ResultCallback<T> {
    void onResult(T result);
}
