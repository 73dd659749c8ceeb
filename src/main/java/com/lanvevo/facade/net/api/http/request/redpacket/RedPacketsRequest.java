/*
 * Loads red packets from yxhb/gets with no parameters and parses them into a RedPacketsResponse
 * that carries the request's listener. When the reply succeeds, the packets are stored as JSON in
 * UserDataStore under the id of whichever user is current at that moment. dispatchEvent hands the
 * same response object to onRedPackets.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.data.store.UserDataStore;
import com.lanvevo.f.d.g.c.b.sign.SignJson;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketsParser;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "yxhb/gets")
public final class RedPacketsRequest extends HttpRequest {
    /**
     * The same listener also goes to the super constructor; this copy lets createResponse attach
     * it to every new response.
     */
    private final MessageListener listener;

    public RedPacketsRequest(MessageListener client) {
        super(client);
        this.listener = client;
    }

    @Override
    protected void createResponse() {
        // The listener is set right after construction, so each response made here carries it
        // before parsing starts.
        this.responseMessage = new RedPacketsResponse();
        ((RedPacketsResponse)this.responseMessage).setListener(this.listener);
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        RedPacketsParser.parse(response, (RedPacketsResponse)this.responseMessage);
    }

    /**
     * Reads success and the packets from this.responseMessage rather than from the message
     * argument, and does not call super.onResponse. A failed reply leaves the stored JSON
     * unchanged.
     */
    @Override
    protected void onResponse(BaseMessage message) {
        if (this.responseMessage.isSuccess()) {
            // Store the fetched red packets as JSON for the current user
            String redPacketJson = SignJson.toJson(((RedPacketsResponse)this.responseMessage).getRedPackets());
            UserDataStore.getInstance().saveRedPackets(AccountManager2.getInstance().getCurrentUserId(), redPacketJson);
        }

    }

    @Override
    protected void dispatchEvent(RxEventHandler handler) {
        handler.onRedPackets((RedPacketsResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery();
    }
}
