package com.kit.core.event.bus;

/**
 * EventSink.
 */
public class EventSink {
}
