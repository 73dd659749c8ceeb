/*
 * Immutable wrapper around one string, which may be null since nothing checks it.
 */
package com.client.sdk.core.api.remote.packet.inbound.model;

public final class TextHolder {
    private final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
