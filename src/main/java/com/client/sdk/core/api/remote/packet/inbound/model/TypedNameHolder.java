/*
 * Holds a key and status fixed at construction, and a value that stays null until setValue is
 * called and can be replaced at any time after.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

import com.brinoro.model.ClientOs;

public final class TypedNameHolder {
    private final String key;
    private final ClientOs status;
    private String value;

    public TypedNameHolder(String key, ClientOs status) {
        this.key = key;
        this.status = status;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return this.key;
    }

    public ClientOs getStatus() {
        return this.status;
    }
}
