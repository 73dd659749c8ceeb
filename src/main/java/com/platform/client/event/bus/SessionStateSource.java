package com.platform.client.event.bus;

/**
 * The source of session state the platform client looks up in its ComponentRegistry.
 */
public interface SessionStateSource {
}
