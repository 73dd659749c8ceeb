/*
 * Loads the app configuration for an account. dispatchResult sends
 * AccountIdParams.buildAccountIdParams(params) through execute, and processResult fills the
 * ConfigSink from initResponse through ConfigParser.getIntByKey. onResponse then passes a
 * successful result to the RequestManager singleton.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.facade.manager.RequestManager;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountIdRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.ConfigParser;
import com.lanvevo.request.account.AccountIdParams;

/**
 * 应用配置信息
 * 功    能：获取应用配置信息
 */
@Tag(name = "wallet/api/client/v1/config/get")
public class GetConfigRequest extends HttpRequest {

    private final AccountIdRequest params;

    public GetConfigRequest(MessageListener listener, AccountIdRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new ConfigSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        ConfigParser.getIntByKey(result, (ConfigSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {
        // Only a successful message reaches setConfig, so a failed fetch leaves RequestManager's
        // config untouched. The cast assumes msg is the ConfigSink built in initResponse.
        if (msg.isSuccess()) {
            RequestManager.getInstance().setConfig((ConfigSink) msg);
        }
    }

    public ApiResult dispatchResult() {
        return execute(AccountIdParams.buildAccountIdParams(params));
    }
}
