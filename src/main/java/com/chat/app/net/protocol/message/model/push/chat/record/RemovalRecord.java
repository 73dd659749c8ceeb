package com.chat.app.net.protocol.message.model.push.chat.record;

/**
 * A pushed removal of a message; an invalid one (a removal type this client does not know)
 * is ignored.
 */
public interface RemovalRecord {
    boolean isValid();
}
