/*
 * Sends the SessionDn, built into JSON by SessionDnRequest, through HttpRequest.execute. The
 * response is an EditNotSetResponse wrapping that same SessionDn.
 */
package com.lanvevo.client.net.api.http.request.setting;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.event.bus.SessionNotifier;
import com.lanvevo.f.o.core.request.session.SessionDnRequest;
import com.lanvevo.client.net.api.http.model.param.session.SessionDn;
import com.lanvevo.client.net.api.http.model.response.setting.edit.EditNotSetResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

@Tag(name = "yxuser/edtsenotset")
public final class EditNotSetRequest extends HttpRequest {
    private final SessionDn data;

    public EditNotSetRequest(final MessageListener listener, final SessionDn sessionDn) {
        super(listener);
        this.data = sessionDn;
    }

    @Override
    protected void initResponse() {
        this.response = new EditNotSetResponse(data);
    }

    /**
     * Overriding onComplete replaces Subscriber's EventBus post, so no RxEventHandler is called.
     * SessionNotifier is told instead, with no success check.
     */
    @Override
    protected void onComplete() {
        SessionNotifier.getInstance().notifyNotSetChanged((EditNotSetResponse) response);
    }

    public ApiResult buildNotSetRequest() {
        return execute(SessionDnRequest.build(data));
    }

}
