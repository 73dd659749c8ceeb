package com.lanvevo.app.transport.core.message.model.incoming.chat;

/**
 * EmptyChatTarget.
 */
public class EmptyChatTarget {
    public static EmptyChatTarget getInstance() {
        return null;
    }
}
