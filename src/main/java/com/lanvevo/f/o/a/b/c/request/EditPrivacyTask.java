/*
 * Submits an EditPrivacyRequest through HttpRequest with NotificationParams, using a VideoWrapper
 * built from the request as the response. Every reply is handed to UserChecker.checkPrivacy, and
 * only a successful one also refreshes AppStateService. onEvent passes the wrapper to the
 * handler's onVideo.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.api.AppStateService;
import com.lanvevo.f.o.a.b.b.a.settings.VideoWrapper;
import com.lanvevo.core.net.api.http.model.request.account.EditPrivacyRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.NotificationParams;

@Tag(name = "yxuser/edpri")
public final class EditPrivacyTask extends HttpRequest {
    private final EditPrivacyRequest request;

    public EditPrivacyTask(MessageListener listener, EditPrivacyRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new VideoWrapper(request);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // This runs before the success check, so failed replies reach checkPrivacy too. The
        // message must be a VideoWrapper, or the cast throws ClassCastException.
        UserChecker.getInstance().checkPrivacy((VideoWrapper) message);
        if (message.isSuccess()) {
            AppStateService.getInstance().refresh();
        }
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onVideo((VideoWrapper) response);
    }

    public ApiResult run() {
        return execute(NotificationParams.toParams(request));
    }
}
