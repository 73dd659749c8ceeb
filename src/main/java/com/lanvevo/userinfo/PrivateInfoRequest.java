/*
 * Fetches private info, saves it locally and publishes it. There is no query: dispatchResult just
 * calls buildQuery, so the request carries whatever that base method sends. initResponse creates
 * the PrivateInfoResponse that processResult fills with PrivateInfoParser. onResponse saves it
 * through LocalPathUtils, and onEvent publishes the same object.
 */
package com.lanvevo.userinfo;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.app.manager.LocalPathUtils;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.app.net.api.client.model.response.user.PrivateInfoResponse;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.app.net.api.client.parser.user.PrivateInfoParser;

@Tag(name = "yxuser/getpri")
public final class PrivateInfoRequest extends HttpRequest {
    public PrivateInfoRequest(MessageListener l) {
        super(l);
    }

    @Override
    protected void initResponse() {
        this.response = new PrivateInfoResponse();
    }

    @Override
    protected void processResult(String jsonStr) throws JsonException {
        PrivateInfoParser.loadPrivateInfo(jsonStr, (PrivateInfoResponse) this.response);
    }

    @Override
    protected void onResponse(BaseMessage message) {
        // Only a successful reply is saved, so a refused one leaves the stored private info as it is.
        if (message.isSuccess()) {
            // Saves this.response rather than the message argument, so what is stored is the
            // object processResult parsed into.
            LocalPathUtils.getInstance().savePrivateInfo((PrivateInfoResponse) this.response);
        }
    }

    @Override
    protected void onEvent(RxEventHandler dispatcher) {
        // Unlike onResponse there is no success check, so a failed reply is still published.
        dispatcher.publishPrivateInfo((PrivateInfoResponse) this.response);
    }

    public ApiResult dispatchResult() {
        return buildQuery();
    }
}
