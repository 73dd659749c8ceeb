/*
 * Requests information for the user identified by a TuidSigQuery and applies it to the local
 * contact state. dispatchResult builds parameters from the query with TuidSigParams. initResponse
 * passes the same query to a new OtherInfoResponse, which processResult fills through
 * UserInfoParser. On success, onResponse applies two parts of that response to ContactSyncer, and
 * onEvent publishes the whole response.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.app.net.api.client.model.response.user.OtherInfoResponse;
import com.lanvevo.app.net.api.client.model.query.user.TuidSigQuery;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.user.UserInfoParser;
import com.lanvevo.request.user.TuidSigParams;
import com.lanvevo.sync.ContactSyncer;

@Tag(name = "yxuser/otherinf")
public final class OtherInfoRequest extends HttpRequest {
    private final TuidSigQuery query;

    public OtherInfoRequest(MessageListener l, TuidSigQuery query) {
        super(l);

        this.query = query;
    }

    @Override
    protected void initResponse() {
        this.response = new OtherInfoResponse(this.query);
    }

    /**
     * Typed view of the shared response field, used by getResponse and onResponse.
     */
    protected OtherInfoResponse getOtherInfoResponse() {
        return ((OtherInfoResponse) this.response);
    }

    @Override
    protected BaseMessage getResponse() {
        return getOtherInfoResponse();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        UserInfoParser.loadUserInfo(jsonStr, (OtherInfoResponse) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        if (message.isSuccess()) {
            // Both apply calls read from this request's own response rather than from the message
            // argument. The contact list is applied before the user data.
            ContactSyncer.getInstance().applyContactList(getOtherInfoResponse().getInfo());
            ContactSyncer.getInstance().applyMetooUser(getOtherInfoResponse().getUserData());
        }
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Published without a success check, so subscribers may receive a failed response.
        dispatcher.publishOtherInfo((OtherInfoResponse) this.response);
    }

    public ApiResult dispatchResult() {
        return execute(TuidSigParams.buildTuidSigParams(query));
    }
}
