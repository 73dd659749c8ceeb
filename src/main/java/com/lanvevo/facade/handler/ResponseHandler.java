package com.lanvevo.facade.handler;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.lanvevo.chat.message2.BotMessageInfo;
import com.lanvevo.facade.api.MessageManager;
import com.lanvevo.facade.protocol.api.client.outgoing.request.sticker.StickerRequest;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmoticonResponse;
import com.lanvevo.facade.network.http.service.model.response.sticker.EmtslResponse;

/**
 * Stores the sticker replies in MessageManager.
 */
public final class ResponseHandler {

    /** The bots replace the ones held before; the packs the user has are fetched (the shop adds others). */
    public void handle(EmtslResponse response) {
        MessageManager.getInstance().setStickerBots(response.getMessages());
        for (BotMessageInfo bot : response.getMessages()) {
            if (MessageManager.getInstance().hasPack(bot.getBotId())) {
                MessageManager.getInstance().send(NoopMessageListener.getInstance(), new StickerRequest((int) bot.getBotId()));
            }
        }
    }

    /** The emoticons become the pack of the reply's bot. */
    public void handle(EmoticonResponse response) {
        MessageManager.getInstance().putStickers(response.getMessageInfo().getBotId(),
                response.getEmoticons());
    }
}
