package com.lanvevo.facade.manager;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.f.o.a.b.c.task.GetEmiTask;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;
import com.platform.common.core.lib.result.ApiResult;

/**
 * Sends sticker pack requests through GetEmiTask; the reply goes to the callback.
 */
public class StickerManager {
    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public ApiResult send(RequestCallback callback, StickerRequest request) {
        return new GetEmiTask(callback, request).dispatchResult();
    }
}
