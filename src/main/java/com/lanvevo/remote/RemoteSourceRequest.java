/*
 * Sends an encrypted request built from one RcslQuery and collects the reply in a RiskControlSink.
 * The same query is used twice: once to build the request parameters in buildQuery, and once as
 * input to the sink that initResponse creates. processResult fills that sink from the reply text,
 * and onResponse gives the received message to a RiskControlHandler.
 */
package com.lanvevo.remote;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.net.api.client.model.response.risk.RiskControlSink;
import com.lanvevo.app.net.api.client.model.query.risk.RcslQuery;
import com.lanvevo.f.o.a.b.d.risk.RiskControlParser;
import com.lanvevo.app.net.api.client.handler.RiskControlHandler;
import com.lanvevo.request.rcsl.RcslParams;

@Tag(name = "rm/rs")
public class RemoteSourceRequest extends EncryptedApiRequest {
    private final RcslQuery query;

    public RemoteSourceRequest(MessageListener l, RcslQuery query) {
        super(l);
        this.query = query;
    }

    public ApiResult buildQuery() {
        return execute(RcslParams.buildRcslParams(this.query));
    }

    @Override
    protected void initResponse() {
        this.response = new RiskControlSink(this.query);
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        // The cast needs the RiskControlSink stored by initResponse; any other type in response
        // throws ClassCastException.
        RiskControlParser.parse(jsonStr, (RiskControlSink) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // A new handler is made for each reply, so no handler instance is shared between replies.
        RiskControlHandler handler = new RiskControlHandler();
        handler.handle((RiskControlSink) message);
    }
}
