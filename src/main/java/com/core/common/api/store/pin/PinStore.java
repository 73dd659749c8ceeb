package com.core.common.api.store.pin;

/**
 * PinStore.
 */
public class PinStore {
}
