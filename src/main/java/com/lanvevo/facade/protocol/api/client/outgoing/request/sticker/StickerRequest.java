package com.lanvevo.facade.protocol.api.client.outgoing.request.sticker;

/**
 * StickerRequest.
 */
public class StickerRequest {
    public StickerRequest(int a0) {
    }
}
