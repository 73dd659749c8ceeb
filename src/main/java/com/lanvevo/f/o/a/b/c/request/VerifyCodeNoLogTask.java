/*
 * Sends a VerifyCodeNoLogRequest with DeviceCountryParams through sendRaw instead of execute. The
 * untyped inherited response is then forwarded to the handler's onVerifyCodeNoLog, and no response
 * holder or parser is set up here.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.platform.data.model.entity.request.account.auth.verify.VerifyCodeNoLogRequest;
import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.DeviceCountryParams;

@Tag(name = "yxuser/vercwnlg")
public final class VerifyCodeNoLogTask extends HttpRequest {
    private final VerifyCodeNoLogRequest request;

    public VerifyCodeNoLogTask(MessageListener listener, VerifyCodeNoLogRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onVerifyCodeNoLog(response);
    }

    public ApiResult run() {
        // This is the same sendRaw call that SendRcMailNoLogTask uses, while most other tasks here
        // go through execute.
        return sendRaw(DeviceCountryParams.toParams(request));
    }
}
