package com.lanvevo.presenter;

import com.core.api.protocol.packet.bot.inline.response.result.BotInfoResult;
import com.google.common.base.Optional;
import com.lanvevo.callback.bot.BotCallback;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.model.contact.bot.BotContact;
import com.lanvevo.facade.service.BotQueryService;

import yx.parrot.im.bot.BotRegistry;

/**
 * The chat's link to inline bots: looks up the bot typed after "@" and receives the query
 * answers while the chat is in front.
 */
public class BotPresenter implements Presenter {

    private final BotCallback callback;
    private boolean resumed;

    public BotPresenter(BotCallback callback) {
        this.callback = callback;
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        resumed = true;
        BotQueryService.getInstance().addCallback(callback);
    }

    @Override
    public void pause() {
        resumed = false;
        BotQueryService.getInstance().removeCallback(callback);
    }

    @Override
    public void destroy() {
        BotQueryService.getInstance().removeCallback(callback);
    }

    public boolean isResumed() {
        return resumed;
    }

    /** Looks up the bot by name; the callback gets null when none is known. */
    public void queryBot(String botName) {
        long botUserId = BotRegistry.getInstance().findBotUserId(botName, -1L);
        Optional<BotContact> contact = botUserId > 0
                ? ContactManager.getInstance().getBotContact(botUserId)
                : Optional.<BotContact>absent();
        if (!contact.isPresent()) {
            callback.onBotInfo(null);
            return;
        }
        BotContact bot = contact.get();
        callback.onBotInfo(new BotInfoResult(
                new BotInfoResult.Bot(bot.getBotId(), bot.getDisplayName()), botUserId, true,
                bot.needLocation(), bot.requiresUserLocation()));
    }
}
