package com.lanvevo.facade.protocol.api.client.outgoing.request.sticker;

import com.lanvevo.facade.network.http.service.model.source.ecid.EcidData;

/**
 * Asks for one sticker pack by its number (24 is the default pack); sent as the pack's ecid
 * through GetEmiTask.
 */
public class StickerRequest extends EcidData {
    public StickerRequest(int packId) {
        super(String.valueOf(packId));
    }
}
