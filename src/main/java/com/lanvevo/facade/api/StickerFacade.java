/*
 * Sends stickers through StickerManager and feedback through a FeedbackRequest; both methods
 * return the ApiResult of the call that starts the request.
 */
package com.lanvevo.facade.api;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.facade.net.api.http.model.query.feedback.FeedbackQuery;
import com.lanvevo.facade.net.api.http.request.feedback.FeedbackRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.manager.StickerManager;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;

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
        // Returns StickerManager's result unchanged.
        return getManager().send(channel, request);
    }

    /** Sends a feedback or report (yxuser/fdbk); the reply only says whether it was taken. */
    public ApiResult sendRequest(MessageListener listener, FeedbackQuery feedback) {
        // Started with execute(), not with createRequest() or dispatchResult() like the requests
        // in the other facades; the listener is handed to the request, and its ApiResult goes back
        // to the caller.
        return new FeedbackRequest(listener, feedback).execute();
    }
}
