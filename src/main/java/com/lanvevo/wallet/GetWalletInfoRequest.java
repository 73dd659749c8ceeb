/*
 * Fetches wallet information for the ids in a UserIdRequest and parses it into a ClientSink.
 * dispatchResult builds parameters with UserIdParams. processResult fills the sink that
 * initResponse created through ClientParser. onResponse takes no action, so the sink holds the
 * result.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.wallet.ClientSink;
import com.lanvevo.app.net.api.client.model.query.wallet.UserIdRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.ClientParser;
import com.lanvevo.request.account.UserIdParams;

@Tag(name = "yxuser/gwi")
public class GetWalletInfoRequest extends HttpRequest {
    private final UserIdRequest query;

    public GetWalletInfoRequest(MessageListener l, UserIdRequest ids) {
        super(l);
        this.query = ids;
    }

    @Override
    protected void initResponse() {
        response = new ClientSink();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the ClientSink stored by initResponse; another type in response throws
        // ClassCastException.
        ClientParser.parse(jsonStr, (ClientSink) response);
    }

    @Override
    protected void onResponse(BaseMessage message) {

    }

    public ApiResult dispatchResult() {
        return execute(UserIdParams.buildUserIdParams(query));
    }
}
