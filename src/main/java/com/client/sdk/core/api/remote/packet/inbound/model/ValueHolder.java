/*
 * Immutable wrapper around one string value, stored and returned unchanged.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

public final class ValueHolder {
    private final String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
