/*
 * Voice payload that carries a RecordData fixed at construction and returns it unchanged from
 * getVoiceData.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.client.sdk.core.api.remote.packet.inbound.model.RecordData;

public final class VoiceMessage extends BaseMessage {
    private final RecordData voiceData;

    public VoiceMessage(RecordData data) {
        this.voiceData = data;
    }

    public RecordData getVoiceData() {
        return this.voiceData;
    }
}
