/*
 * Sends a CodeRequest as an ApiRequest, passing the string form of its OrderParams to executeData.
 * It sets up no response holder or parser of its own, and isEnabled always returns false.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.ApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.net.api.http.model.request.account.CodeRequest;
import com.lanvevo.api.params.OrderParams;

@Tag(name = "yxvir/ucode")
public final class UCodeTask extends ApiRequest {
    private final CodeRequest request;

    public UCodeTask(MessageListener listener, CodeRequest request) {
        super(listener);
        this.request = request;
    }

    public ApiResult buildQuery() {
        return executeData(OrderParams.toParams(request).toString());
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }
}
