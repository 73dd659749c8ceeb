/*
 * Fetches one red packet from the wallet redpkt/get endpoint. RedPacketGetParams turns the query
 * into request parameters, createResponse makes a RedPacketGetResponse holding that same query,
 * and parseResponse fills it through RedPacketGetParser. Because the final query feeds both the
 * parameters and the response, the parsed reply stays linked to what was asked for.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketGetParams;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketGetParser;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketGetQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketGetResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpkt/get")
public final class RedPacketGetRequest extends HttpRequest {
    private final RedPacketGetQuery query;

    public RedPacketGetRequest(MessageListener messageListener, RedPacketGetQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketGetResponse(this.query);
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        // Relies on createResponse having stored a RedPacketGetResponse; any other responseMessage
        // would fail here with ClassCastException.
        RedPacketGetParser.parse(response, (RedPacketGetResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(RedPacketGetParams.build(this.query));
    }
}
