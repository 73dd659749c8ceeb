/*
 * Immutable pair of two strings shaped like NamePair; without equals or hashCode, pairs compare by
 * identity.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

public final class StringPair {
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
