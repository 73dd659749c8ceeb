/*
 * Sends a red packet through the wallet redpkt/send endpoint, building parameters from a
 * RedPacketSendQuery with RedPacketSendParams. The reply goes into a new RedPacketSendResponse,
 * which, unlike the get requests, is made without the query, and RedPacketSendParser fills it. No
 * event is dispatched from this class.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketSendParams;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketSendParser;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketSendQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketSendResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpkt/send")
public final class RedPacketSendRequest extends HttpRequest {
    private final RedPacketSendQuery query;

    public RedPacketSendRequest(MessageListener messageListener, RedPacketSendQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketSendResponse();
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        // The cast depends on createResponse having stored a RedPacketSendResponse; it throws
        // ClassCastException if another type is there.
        RedPacketSendParser.parse(response, (RedPacketSendResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(RedPacketSendParams.build(this.query));
    }
}
