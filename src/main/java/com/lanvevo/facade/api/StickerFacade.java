package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.manager.StickerManager;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;

/**
 * Singleton facade that forwards sticker sends to StickerManager.
 */
public class StickerFacade {

    private static class Holder {
        private static final StickerFacade instance = new StickerFacade();
    }

    private StickerFacade() {
    }

    public static StickerFacade getInstance() {
        return Holder.instance;
    }

    private StickerManager getManager() {
        return StickerManager.getInstance();
    }

    public ApiResult sendSticker(RequestCallback channel, StickerRequest request) {
        // Returns the manager's ApiResult unchanged.
        return getManager().send(channel, request);
    }

}
