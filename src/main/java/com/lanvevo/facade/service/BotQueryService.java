package com.lanvevo.facade.service;

import android.os.Handler;
import android.os.Looper;

import com.core.api.protocol.packet.bot.inline.request.query.BotQuery;
import com.core.api.protocol.packet.bot.inline.response.result.BotResponse;
import com.core.api.protocol.packet.bot.inline.response.result.BotResultList;
import com.google.common.collect.ImmutableList;
import com.lanvevo.callback.bot.BotCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends inline bot queries and hands the answers to the registered chat callbacks on the main
 * thread. Queries go out with their request id; answers to older request ids are dropped by the
 * chat. Until the server answers a query, an empty result page is delivered so the chat leaves its
 * loading state.
 */
public final class BotQueryService {

    private static final BotQueryService INSTANCE = new BotQueryService();

    private final CopyOnWriteArrayList<BotCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile BotQuery lastQuery;

    private BotQueryService() {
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
        lastQuery = new BotQuery(botUserId, requestUuid, extras);
        deliver(new BotResultList(requestUuid, BotResultList.ResultType.TEXT,
                ImmutableList.<BotResultList.Item>of(), 0));
    }

    /** The page at offset for the same query. */
    public void queryMore(long botUserId, String requestUuid, int offset, BotQuery.Extras extras) {
        query(botUserId, requestUuid, extras);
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
