/*
 * Fetches several red packets at once from the wallet redpkt/gets endpoint. RedPacketsGetParams
 * builds parameters from the query, createResponse ties a RedPacketsGetResponse to that same
 * query, and RedPacketsGetParser fills it in parseResponse. Event dispatch and any follow-up
 * handling are left to HttpRequest, since neither is overridden.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketsGetParams;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketsGetParser;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketsGetQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpkt/gets")
public final class RedPacketsGetRequest extends HttpRequest {
    private final RedPacketsGetQuery query;

    public RedPacketsGetRequest(MessageListener messageListener, RedPacketsGetQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketsGetResponse(this.query);
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        // The cast relies on createResponse having stored a RedPacketsGetResponse in
        // responseMessage.
        RedPacketsGetParser.parse(response, (RedPacketsGetResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(RedPacketsGetParams.build(this.query));
    }
}
