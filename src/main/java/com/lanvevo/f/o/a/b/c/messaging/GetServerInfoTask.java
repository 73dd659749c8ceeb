/*
 * Queries server info and parses it as an AdResponse. On success it stores the converted info and
 * the server list, then opens the connection. On failure, if the user has a token and a user id
 * and no server info is cached, it schedules a send five seconds later. The response is posted to
 * the event handler as an AdResponse in every case.
 */
package com.lanvevo.f.o.a.b.c.messaging;

import com.platform.core.convert.server.ServerInfoConverter;
import com.chat.client.data.remote.sync.conversation.ItemList;
import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.sdk.client.core.remote.store.ItemStore;
import com.platform.sdk.client.core.thread.Scheduler;
import com.platform.common.core.lib.result.ApiResult;
import parrot.im.utils.StringUtils;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.facade.data.cache.AppCache;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.network.http.service.model.response.settings.AdResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.settings.AdParser;

/**
 * Requests the server info
 */
@Tag(name = "yxsrv/ngetsrvinf")
public final class GetServerInfoTask extends HttpRequest {

    public GetServerInfoTask(MessageListener listener) {
        super(listener);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }

    @Override
    protected void initResponse() {
        response = new AdResponse();
    }

    @Override
    protected void parseResponse(String content) throws JsonException {
        AdParser.loadAds(content, (AdResponse) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {
        AppCache cache = AppCache.getInstance();
        if (msg.isSuccess()) {
            // msg is cast to AdResponse here, so a msg of any other type throws
            // ClassCastException.
            ItemList list = ((AdResponse)msg).getItemList();
            // One ItemList feeds two stores: the converted server info kept in AppCache and the
            // raw server entries saved to ItemStore.
            cache.setServerInfo(ServerInfoConverter.convert(list));
            ItemStore.save(list.getServers());

            try {
                // Blocks the current thread for one second between saving the server data and
                // calling connect. An interrupt ends the wait early and its stack trace is
                // printed, but connect still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            ConnectionController.getInstance().connect();
        } else {
            // msg has already failed in this branch, so the check depends on a non-empty token and
            // a user id other than -1.
            if (shouldRefresh(msg)) {
                // Only an empty cached value, as judged by StringUtils.isEmpty, leads to the
                // delayed send; when server info is already cached, the failure schedules nothing.
                if (StringUtils.isEmpty((CharSequence) cache.getCachedServerInfo())) {
                    // Retries the request after a delay while nothing is cached yet
                    Scheduler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MessageSender.getInstance().send(NoopMessageListener.getInstance());
                        }
                    }, 5000);
                }
            }
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.post((AdResponse) response);
    }

    /**
     * Returns true only for a failed message while UserManager holds a non-empty token and
     * AccountManager2 reports a user id other than -1. For example, a failure with an empty token
     * returns false.
     */
    private boolean shouldRefresh(BaseMessage msg) {
        return !msg.isSuccess() && !StringUtils.isEmpty((CharSequence) UserManager.getInstance().getToken()) && (AccountManager2.getInstance().getUserId()!=-1);
    }
}
