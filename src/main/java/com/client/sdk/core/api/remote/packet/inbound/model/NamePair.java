/*
 * Immutable pair of two strings; with no equals or hashCode, two pairs holding the same text are
 * still different map keys.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

public final class NamePair {
    private final String first;
    private final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return this.second;
    }

    public String getFirst() {
        return this.first;
    }
}
