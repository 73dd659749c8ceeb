/*
 * Image payload with a caption and a NamePair fixed at construction.
 */
package com.app.messenger.core.sdk.service.message.payload.model;

import com.client.sdk.core.api.remote.packet.inbound.model.NamePair;

public final class ImageMessage extends BaseMessage {
    /**
     * The caption starts as "" but can be set to null.
     */
    private String caption = "";
    private final NamePair imageData;

    public ImageMessage(NamePair imageData) {
        this.imageData = imageData;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
