/*
 * Immutable pair of a name and a ClientOs value, both returned exactly as passed to the
 * constructor.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.brinoro.model.ClientOs;

public final class TypedValue {
    private final String name;
    private final ClientOs type;

    public TypedValue(String name, ClientOs type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public ClientOs getType() {
        return this.type;
    }
}
