/*
 * Sets the wallet security password. SafePhoneParams.buildSafePhoneParams turns the
 * SafePhoneRequest from the constructor into parameters. dispatchResult hands them to execute and
 * returns the ApiResult. initResponse supplies a plain BaseMessage, and this class reads nothing
 * from the reply text itself.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.network.api.protocol.model.entity.account.SafePhoneRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.SafePhoneParams;

/**
 * 设置钱包安全密码
 * 功    能：设置钱包安全密码
 */
@Tag(name = "wallet/api/client/v1/account/set_pwd")
public class SetPwdRequest extends HttpRequest {

    /**
     * Final, set once in the constructor and read only by dispatchResult.
     */
    private final SafePhoneRequest params;

    public SetPwdRequest(MessageListener listener, SafePhoneRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

    @Override
    protected void processResult(String result) throws JsonException {

    }


    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(SafePhoneParams.buildSafePhoneParams(params));
    }

}
