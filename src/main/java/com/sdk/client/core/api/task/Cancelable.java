package com.sdk.client.core.api.task;

/**
 * Work that was started and can be called off; its result is then no longer delivered.
 */
public interface Cancelable {
    void cancel();
}
