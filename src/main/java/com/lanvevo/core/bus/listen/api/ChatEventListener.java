package com.lanvevo.core.bus.listen.api;

/**
 * ChatEventListener.
 */
public class ChatEventListener {
}
