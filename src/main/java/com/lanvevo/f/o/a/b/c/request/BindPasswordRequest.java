/*
 * Sends the password data held in a BindPasswordInfo under the yxbind/bindpass tag. The
 * constructor stores the info, initResponse wraps that same object in a SettingsReaderWrapper, and
 * dispatchResult turns it into request params. The event step is overridden with an empty body.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.api.params.PasswordOnlyRequestParams;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.core.net.api.http.model.body.security.BindPasswordInfo;
import com.lanvevo.f.o.a.b.b.a.settings.SettingsReaderWrapper;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

/**
 * 绑定密码
 */
@Tag(name = "yxbind/bindpass")
public final class BindPasswordRequest extends HttpRequest {
    /**
     * Read in two places, once for the response wrapper and once for the request params, so both
     * use the same reference.
     */
    private final BindPasswordInfo passInfo;

    public BindPasswordRequest(MessageListener listener, BindPasswordInfo passInfo) {
        super(listener);
        this.passInfo = passInfo;
    }

    @Override
    protected void initResponse() {
        response = new SettingsReaderWrapper(passInfo);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        // No event is posted for this request
    }

    public ApiResult dispatchResult() {
        return execute(PasswordOnlyRequestParams.toParams(passInfo));
    }
}
