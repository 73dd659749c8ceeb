package com.framework.sdk.core.base.util;

/**
 * A call to make on each listener of an event bus: the bus hands every registered listener to
 * invoke.
 */
public interface Callback<T> {

    void invoke(T target);
}
