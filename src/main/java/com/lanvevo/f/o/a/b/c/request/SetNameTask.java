/*
 * Sends a UserNameRequest with UserNameRequestParams through HttpRequest, using a RoomWrapper
 * built from the request as the response. Every reply is checked by UserChecker.checkName, and the
 * wrapper is passed to the handler's onRoom. Unlike its siblings the class is not final, so
 * subclasses can override these steps.
 */
package com.lanvevo.f.o.a.b.c.request;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.manager.UserChecker;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.settings.RoomWrapper;
import com.lanvevo.core.net.api.http.model.request.account.UserNameRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.api.params.UserNameRequestParams;

@Tag(name = "yxuser/setname")
public class SetNameTask extends HttpRequest {
    private final UserNameRequest request;

    public SetNameTask(MessageListener listener, UserNameRequest request) {
        super(listener);
        this.request = request;
    }

    @Override
    protected void initResponse() {
        response = new RoomWrapper(request);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // There is no success check, so failed replies are checked too. The message must be a
        // RoomWrapper, or the cast throws ClassCastException.
        UserChecker.getInstance().checkName((RoomWrapper) message);
    }

    @Override
    protected void onEvent(RxEventHandler handler) {
        handler.onRoom((RoomWrapper) response);
    }

    public ApiResult run() {
        return this.execute(UserNameRequestParams.toParams(request));
    }
}
