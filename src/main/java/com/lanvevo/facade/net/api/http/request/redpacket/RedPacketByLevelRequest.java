/*
 * Fetches red-packet data for one level from the wallet endpoint, sending a single int parameter
 * named level taken from the query. createResponse makes an empty RedPacketByLevelResponse that
 * never sees the query, and parseResponse fills it through RedPacketByLevelParser.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonException;
import com.common.sdk.net.http.params.json.RequestParams;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketByLevelParser;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketLevelQuery;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketByLevelResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpktlv/getbylv")
public final class RedPacketByLevelRequest extends HttpRequest {
    /**
     * Read only when parameters are built, so a null query makes getCacheKey, and with it execute,
     * throw a NullPointerException.
     */
    private RedPacketLevelQuery query;

    public RedPacketByLevelRequest(MessageListener messageListener, RedPacketLevelQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        this.responseMessage = new RedPacketByLevelResponse();
    }

    @Override
    protected void parseResponse(String response) throws JsonException {
        RedPacketByLevelParser.parse(response, (RedPacketByLevelResponse)this.responseMessage);
    }

    public ApiResult execute() {
        return this.buildQuery(this.getCacheKey());
    }

    /**
     * execute sends exactly what this returns, so the key and the request parameters cannot drift
     * apart. Level 3, for example, produces one entry, level=3.
     */
    public RequestParams getCacheKey() {
        return (new ParamsBuilder()).putInt("level", this.query.getLevel()).getParams();
    }
}
