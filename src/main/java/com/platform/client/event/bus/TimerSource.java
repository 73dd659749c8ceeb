package com.platform.client.event.bus;

/**
 * The timer source the platform client looks up in its ComponentRegistry.
 */
public interface TimerSource {
}
