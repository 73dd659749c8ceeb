package com.platform.common.im.core.event.bus;

/**
 * The listener bus the platform client looks up in its ComponentRegistry.
 */
public interface ListenerBus {
}
