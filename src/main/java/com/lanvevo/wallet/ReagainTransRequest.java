/*
 * Asks to start an existing transfer again. dispatchResult sends the trans_no built by
 * recordRequest through execute. processResult parses the reply into the plain BaseMessage from
 * initResponse through the private parseResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

/**
 * 重新发起交易
 * 功    能：重新发起交易
 */
@Tag(name = "wallet/api/client/v1/trans/reagain")
public class ReagainTransRequest extends HttpRequest {

    private String transNo;

    public ReagainTransRequest(MessageListener listener, String transNo) {
        super(listener);
        this.transNo = transNo;
    }

    @Override
    protected void initResponse() {
        response = new BaseMessage();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        // No cast is needed because response is used as a BaseMessage, the type initResponse gives
        // it.
        parseResponse(result, response);
    }


    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(recordRequest((transNo)));
    }

    public static JsonObject recordRequest(String transNo) {
        return new ParamsBuilder().putString("trans_no", transNo).getParams();
    }

    /**
     * Parse or copy failures are printed and swallowed. processResult then returns normally, and
     * the message keeps whatever state fromJsonObject reached.
     */
    private void parseResponse(String str, BaseMessage response) {
        try {
            response.fromJsonObject(ParamsFactory.parseParams(str));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

}
