package com.chat.app.net.protocol.message.model.push.chat.record;

/**
 * The removal of a type this client does not know: it removes nothing.
 */
public final class EmptyRemovalRecord implements RemovalRecord {

    private static final EmptyRemovalRecord INSTANCE = new EmptyRemovalRecord();

    private EmptyRemovalRecord() {
    }

    public static EmptyRemovalRecord create() {
        return INSTANCE;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
