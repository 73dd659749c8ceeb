package com.lanvevo.facade.service;

import android.os.Handler;
import android.os.Looper;

import com.core.api.protocol.packet.bot.inline.request.query.BotQuery;
import com.core.api.protocol.packet.bot.inline.response.result.BotResponse;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.google.common.base.Optional;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.callback.bot.BotCallback;
import com.platform.common.im.core.net.ConnectionBase;
import com.selvevik.client.modules.chat.protocol.api.send.message.MessageRecordCommand;
import com.selvevik.client.modules.chat.protocol.model.outbound.message.MessageRecord;
import com.zenlavio.Reading;

import java.util.concurrent.CopyOnWriteArrayList;

import yx.parrot.im.event.EventBus2;

/**
 * Sends inline bot queries (IBQ, through the server to the bot) and hands the answers, IBQ pages
 * posted on the event bus, to the registered chat callbacks on the main thread. Queries go out
 * with their request id; answers to older request ids are dropped by the chat.
 */
public final class BotQueryService {

    private static final BotQueryService INSTANCE = new BotQueryService();

    private final CopyOnWriteArrayList<BotCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile BotQuery lastQuery;

    private BotQueryService() {
        EventBus2.getInstance().register(this);
    }

    public static BotQueryService getInstance() {
        return INSTANCE;
    }

    public void addCallback(BotCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(BotCallback callback) {
        callbacks.remove(callback);
    }

    /** The last query sent, for the retry after a reconnect. */
    public BotQuery getLastQuery() {
        return lastQuery;
    }

    /** First page of results for the query text in the extras. */
    public void query(long botUserId, String requestUuid, BotQuery.Extras extras) {
        queryMore(botUserId, requestUuid, 0, extras);
    }

    /** The page at offset for the same query: the bot id goes as the link, a position as the coordinate. */
    public void queryMore(long botUserId, String requestUuid, int offset, BotQuery.Extras extras) {
        lastQuery = new BotQuery(botUserId, requestUuid, extras);
        ConnectionBase.getInstance().send(new MessageRecordCommand(new MessageRecord(botUserId, requestUuid, offset,
                extras.getText(), "", 0, new MessageRecord.Extras(null, extras.getGeo().or(extras.getLocation()),
                extras.getBotId(), Optional.<Reading>absent()))));
    }

    /** A page of results a bot answered (IBQ). */
    @Subscribe
    public void onResultPage(BotResultList page) {
        deliver(page);
    }

    /** Hands a server answer to the chats. */
    public void deliver(final BotResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BotCallback callback : callbacks) {
                    callback.onBotResponse(response);
                }
            }
        });
    }
}
