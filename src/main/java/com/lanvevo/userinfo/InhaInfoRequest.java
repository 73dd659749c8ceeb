/*
 * Fetches profile data for the hash in a HashQuery and saves the contacts it returns. The query
 * builds the request parameters in dispatchResult and is also passed to the InhaInfoResponse that
 * initResponse creates. processResult fills that response with UserProfileParser. onResponse saves
 * the contacts through ContactSyncer only on success, while onEvent publishes the response object
 * whatever its outcome.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.app.net.api.client.model.response.user.InhaInfoResponse;
import com.lanvevo.app.net.api.client.model.query.user.HashQuery;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.user.UserProfileParser;
import com.lanvevo.request.user.HashParams;
import com.lanvevo.sync.ContactSyncer;

@Tag(name = "yxuser/getinha")
public final class InhaInfoRequest extends HttpRequest {
    private final HashQuery query;

    public InhaInfoRequest(MessageListener l, HashQuery query) {
        super(l);
        this.query = query;
    }

    @Override
    protected void initResponse() {
        response = new InhaInfoResponse(this.query);
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        UserProfileParser.loadUserProfile(jsonStr, (InhaInfoResponse) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        if (message.isSuccess()) {
            // Casts the message argument, not this.response, so the delivered message must be an
            // InhaInfoResponse or a ClassCastException follows.
            InhaInfoResponse res = (InhaInfoResponse) message;
            ContactSyncer.getInstance().saveContacts(res.getContacts());
        }
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // There is no success check here, so subscribers can receive a failed response.
        dispatcher.publishInhaInfo((InhaInfoResponse) this.response);
    }

    public ApiResult dispatchResult() {
        return execute(HashParams.buildHashParams(this.query));
    }
}
