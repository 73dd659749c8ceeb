/*
 * Immutable base holding a key and a name; the getters are final, so subclasses can add data but
 * cannot change what these return.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.zenlavio.Reading;

public abstract class NamedItemBase {
    private final Reading key;
    private final String name;

    protected NamedItemBase(Reading key, String name) {
        this.key = key;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final Reading getKey() {
        return key;
    }
}
