package com.app.sdk.client.core.remote.provider;

import com.sdk.client.core.base.socket.transport.CodecRegistry;

/**
 * Makes the parts a new session starts with: its own codec registry.
 */
public class DefaultProvider {

    public CodecRegistry getRegistry() {
        return new CodecRegistry();
    }
}
