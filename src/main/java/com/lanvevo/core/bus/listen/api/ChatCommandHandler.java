package com.lanvevo.core.bus.listen.api;

/**
 * ChatCommandHandler.
 */
public interface ChatCommandHandler {
}
