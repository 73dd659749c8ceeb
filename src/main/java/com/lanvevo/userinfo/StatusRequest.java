/*
 * Fetches status details for the user in a TuidQuery and applies last-seen changes. dispatchResult
 * builds parameters with TuidParams. initResponse passes the same query to a new StatusResponse,
 * which processResult fills through UserDetailParser. onResponse applies that response to
 * ContactSyncer on success, and onEvent publishes it with no check.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.app.net.api.client.model.response.user.StatusResponse;
import com.lanvevo.app.net.api.client.model.query.user.TuidQuery;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.user.UserDetailParser;
import com.lanvevo.request.user.TuidParams;
import com.lanvevo.sync.ContactSyncer;

@Tag(name = "yxuser/getstas")
public final class StatusRequest extends HttpRequest {
    private final TuidQuery query;

    public StatusRequest(MessageListener l, TuidQuery query) {
        super(l);

        this.query = query;
    }

    @Override
    protected void initResponse() {
        this.response = new StatusResponse(this.query);
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        UserDetailParser.loadUserDetail(jsonStr, (StatusResponse) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Success is read from this.response rather than from the message argument, so the check
        // and the applied data come from the same object.
        if (this.response.isSuccess()) {
            ContactSyncer.getInstance().applyLastSeenChange((StatusResponse) this.response);
        }
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Published even when the reply failed, unlike the sync in onResponse.
        dispatcher.publishStatus((StatusResponse) this.response);
    }

    public ApiResult dispatchResult() {
        return execute(TuidParams.buildTuidParams(query));
    }
}
