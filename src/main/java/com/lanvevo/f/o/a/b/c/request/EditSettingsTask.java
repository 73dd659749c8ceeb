/*
 * Sends an EditSettingsRequest through HttpRequest using SettingsEditParams, with a PhotoWrapper
 * built from the request as the response. Every reply is passed to UserChecker.checkSettings, and
 * the wrapper goes to the handler's onPhoto as an event.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.PhotoWrapper;
import com.lanvevo.core.net.api.http.model.request.account.EditSettingsRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.core.net.api.http.params.account.SettingsEditParams;

@Tag(name = "yxuser/eset")
public final class EditSettingsTask extends HttpRequest {
    private final EditSettingsRequest request;

    public EditSettingsTask(MessageListener listener, EditSettingsRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new PhotoWrapper(request);
    }

    @Override
    protected void onResponse(BaseMessage baseMessage) {
        // Unlike EditPrivacyTask there is no success check here, so failed replies are checked as
        // well. The incoming message must be a PhotoWrapper, or the cast throws
        // ClassCastException.
        UserChecker.getInstance().checkSettings((PhotoWrapper) baseMessage);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onPhoto((PhotoWrapper) response);
    }

    public ApiResult run() {
        return execute(SettingsEditParams.toParams(request));
    }
}
