/*
 * Immutable base for device descriptions holding a key, name, alias, description and status, all
 * fixed by the subclass constructor and returned by final getters exactly as passed.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.zenlavio.Reading;
import com.brinoro.model.ClientOs;
import com.google.common.base.Strings;

public abstract class DeviceInfoBase {
    private final Reading key;
    private final String name;
    private final String alias;
    private final String description;
    private final ClientOs status;

    protected DeviceInfoBase(Reading key, String name, String alias, String description,
                             ClientOs status) {
        this.key = key;
        this.name = name;
        this.alias = alias;
        this.description = description;
        this.status = status;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }

    public final ClientOs getStatus() {
        return status;
    }

    public final Reading getKey() {
        return key;
    }

    public final String getAlias() {
        return alias;
    }

    /**
     * Both a null and an empty name give false, while a name made only of spaces still gives true.
     */
    public final boolean hasName() {
        return !Strings.isNullOrEmpty(getName());
    }
}
