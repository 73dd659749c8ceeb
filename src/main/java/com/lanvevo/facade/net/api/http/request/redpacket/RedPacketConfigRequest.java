/*
 * Loads the red-packet configuration from the wallet endpoint with a request that carries no
 * parameters, since execute calls buildQuery with no arguments. createResponse prepares an empty
 * RedPacketConfigResponse and parseResponse fills it with RedPacketConfigParser. dispatchEvent is
 * not overridden, so any event handling is left to HttpRequest.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.d.b.b.a.o.json.JsonException;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketConfigParser;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketConfigResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpktcfg/get")
public final class RedPacketConfigRequest extends HttpRequest {
    public RedPacketConfigRequest(MessageListener baseListener) {
        super(baseListener);
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketConfigResponse();
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        // The cast relies on createResponse having run first for this request and stored a
        // RedPacketConfigResponse.
        RedPacketConfigParser.parse(response, (RedPacketConfigResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery();
    }
}
