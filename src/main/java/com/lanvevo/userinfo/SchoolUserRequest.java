/*
 * Runs a user search described by an UnTypeQuery and passes the results to contact sync and the
 * event bus. dispatchResult builds parameters with UnTypeParams. The same query goes into the
 * UserSearchResult that initResponse creates and UserSearchParser fills in processResult.
 * onResponse hands a successful result to ContactSyncer, and onEvent publishes it whether or not
 * it succeeded.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.f.o.a.b.b.a.l.UserSearchResult;
import com.lanvevo.app.net.api.client.model.query.user.UnTypeQuery;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.net.api.client.parser.user.UserSearchParser;
import com.lanvevo.request.user.UnTypeParams;
import com.lanvevo.sync.ContactSyncer;

@Tag(name = "yxuser/schusrn")
public final class SchoolUserRequest extends HttpRequest {
    private final UnTypeQuery query;

    public SchoolUserRequest(MessageListener l, UnTypeQuery query) {
        super(l);
        this.query = query;
    }

    @Override
    protected void initResponse() {
        this.response = new UserSearchResult(this.query);
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        UserSearchParser.loadUserSearch(jsonStr, (UserSearchResult) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Casts the message argument, so the delivered message must be a UserSearchResult; a
        // failed search is never applied.
        if (message.isSuccess()) ContactSyncer.getInstance().applyUserSearchResult((UserSearchResult) message);
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Publishes this.response, the object processResult filled, with no success check.
        dispatcher.publishUserSearch((UserSearchResult) this.response);
    }

    public ApiResult dispatchResult() {
        return execute(UnTypeParams.buildUnTypeParams(this.query));
    }
}
