/*
 * Sends the values in a PasswordChangeRequest, converted by PasswordChangeParams, and keeps the
 * reply as a plain BaseMessage. processResult and onResponse are both empty, so no reply data is
 * parsed or stored.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.query.wallet.PasswordChangeRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.request.account.PasswordChangeParams;

/**
 * @Summary 修改支付密码
 */
@Tag(name = "wallet/api/client/v1/account/mod_pwd")
public class ModifyPasswordRequest extends HttpRequest {
    /**
     * Set once in the constructor and read only by dispatchResult.
     */
    private final PasswordChangeRequest query;

    public ModifyPasswordRequest(MessageListener l, PasswordChangeRequest pw) {
        super(l);
        this.query = pw;
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {

    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        // No extra params map is set here, unlike the game order requests.
        return execute(PasswordChangeParams.buildPasswordChangeParams(query));
    }
}
