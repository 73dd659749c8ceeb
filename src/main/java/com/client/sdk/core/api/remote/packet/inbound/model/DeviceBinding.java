/*
 * Immutable base that ties a key to a message kind; both are set once by the subclass constructor,
 * and the final getters return them unchanged, null included.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.zenlavio.Reading;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;

public abstract class DeviceBinding {
    private final Reading key;
    private final MessageTypes.MessageKind module;

    protected DeviceBinding(Reading key, MessageTypes.MessageKind module) {
        this.key = key;
        this.module = module;
    }

    public final MessageTypes.MessageKind getModule() {
        return module;
    }

    public final Reading getKey() {
        return key;
    }
}
