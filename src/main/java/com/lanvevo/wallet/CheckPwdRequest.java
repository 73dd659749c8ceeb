/*
 * Checks the wallet password. The AccountUserRequest given to the constructor is turned into
 * parameters by AccountUserParams.buildAccountUserParams and sent through sendEncrypted from
 * EncryptedApiRequest, not through the execute call that the other wallet requests here use.
 * initResponse supplies a plain BaseMessage as the response object.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountUserRequest;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.lanvevo.request.account.AccountUserParams;

/**
 * 验证钱包密码
 * 功    能：验证钱包密码
 */
@Tag(name = "wallet/api/client/v1/account/check_pwd")
public final class CheckPwdRequest extends EncryptedApiRequest {

    private final AccountUserRequest params;

    public CheckPwdRequest(MessageListener listener, AccountUserRequest params) {
        super(listener);
        this.params = params;
    }

    /**
     * Each call builds the parameters again from the stored params and calls sendEncrypted again.
     */
    public ApiResult buildQuery() {
        return sendEncrypted(AccountUserParams.buildAccountUserParams(params));
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

}
