/*
 * Fetches the list of recharge channels. dispatchResult turns the ChannelRequest into parameters
 * with TypeParams.buildTypeParams and calls execute. processResult passes the reply text to
 * PlatformParser.parse to fill the ChannelResponse made in initResponse. This class does not
 * override onResponse, so the HttpRequest version applies.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.ChannelResponse;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.PlatformParser;
import com.lanvevo.request.account.TypeParams;

/**
 * 获取充值渠道列表
 * 功    能：获取充值渠道列表
 */

@Tag(name = "wallet/api/client/v1/channel/get")
public class GetChannelRequest extends HttpRequest {

    private final ChannelRequest params;

    public GetChannelRequest(MessageListener listener, ChannelRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new ChannelResponse();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        // The cast to ChannelResponse holds only because initResponse assigned that type to
        // response.
        PlatformParser.parse(result, (ChannelResponse) response);
    }

    public ApiResult dispatchResult() {
        return execute(TypeParams.buildTypeParams(params));
    }
}
