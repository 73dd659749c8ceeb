/*
 * Calls the wallet redpkt/recv endpoint with parameters that RedPacketRecvParams builds from the
 * query. The reply is held in a plain BaseMessage and parseResponse is not overridden, so this
 * class reads nothing endpoint-specific from it.
 */
package com.lanvevo.facade.net.api.http.request.redpacket;

import com.common.sdk.net.http.annotation.ApiPath;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.api.http.json.redpacket.RedPacketRecvParams;
import com.lanvevo.facade.net.api.http.model.query.redpacket.RedPacketRecvQuery;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@ApiPath(name = "wallet/api/client/v1/redpkt/recv")
public final class RedPacketRecvRequest extends HttpRequest {
    private final RedPacketRecvQuery query;

    public RedPacketRecvRequest(MessageListener messageListener, RedPacketRecvQuery query) {
        super(messageListener);
        this.query = query;
    }

    @Override
    protected void createResponse() {
        // A bare BaseMessage is enough because no reply fields are read anywhere in this class.
        this.responseMessage = new BaseMessage();
    }

    public ApiResult execute() {
        return this.buildQuery(RedPacketRecvParams.build(this.query));
    }
}
