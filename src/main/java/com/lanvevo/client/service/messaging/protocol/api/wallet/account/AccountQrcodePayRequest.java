/*
 * Wraps one call to the account qrcode pay endpoint named in @Tag. The constructor keeps the
 * listener and params, and buildQuery encodes the params and returns the ApiResult of execute. No
 * response hooks are overridden here.
 */
package com.lanvevo.client.service.messaging.protocol.api.wallet.account;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.service.messaging.protocol.encoder.wallet.account.AccountQrcodePayEncoder;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account.AccountQrcodePayParams;

/**
 * 聚合支付账户信息请求
 */
@Tag(name = "wallet/api/client/v1/account/qrcode/pay")
public final class AccountQrcodePayRequest extends EncryptedApiRequest{
    private final AccountQrcodePayParams params;

    public AccountQrcodePayRequest(MessageListener listener, AccountQrcodePayParams params) {
        super(listener);
        this.params = params;
    }

    public ApiResult buildQuery() {
        // The params are encoded on each call, so the params object is read at query time and not
        // at construction.
        return execute(AccountQrcodePayEncoder.encode(params));
    }

}
