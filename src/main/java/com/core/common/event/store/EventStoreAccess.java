package com.core.common.event.store;

/**
 * EventStoreAccess.
 */
public class EventStoreAccess {
}
