package com.lanvevo.facade.manager;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;
import com.platform.common.core.lib.result.ApiResult;

/**
 * StickerManager.
 */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public ApiResult send(RequestCallback a0, StickerRequest a1) {
        return null;
    }
}
