package com.lanvevo.facade.handler;

import com.lanvevo.facade.api.MessageManager;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmoticonResponse;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmtslResponse;

/**
 * Stores the sticker replies in MessageManager.
 */
public final class ResponseHandler {

    /** The bots replace the ones held before. */
    public void handle(EmtslResponse response) {
        MessageManager.getInstance().setStickerBots(response.getMessages());
    }

    /** The emoticons become the pack of the reply's bot. */
    public void handle(EmoticonResponse response) {
        MessageManager.getInstance().putStickers(response.getMessageInfo().getBotId(),
                response.getEmoticons());
    }
}
