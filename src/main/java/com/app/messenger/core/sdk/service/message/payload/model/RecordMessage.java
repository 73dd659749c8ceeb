/*
 * Payload wrapping an OptionalInfo supplied at construction, alongside the base result fields.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.client.sdk.core.api.remote.packet.inbound.model.OptionalInfo;

public final class RecordMessage extends BaseMessage {
    private final OptionalInfo recordData;

    public RecordMessage(OptionalInfo recordData) {
        this.recordData = recordData;
    }
}
