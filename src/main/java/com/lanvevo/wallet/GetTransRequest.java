/*
 * Fetches the details of one transfer by its transaction number. dispatchResult sends the single
 * trans_no field built by recordRequest through execute. processResult lets
 * TransferRecordParser.parse fill the TransferReceipt created in initResponse.
 */
package com.lanvevo.wallet;

import com.client.sdk.core.impl.annotation.Tag;
import com.app.client.core.api.params.ParamsBuilder;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.core.service.api.protocol.response.model.wallet.TransferReceipt;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;
import com.lanvevo.f.o.a.b.d.wallet.TransferRecordParser;

/**
 * 根据交易号获取交易详情
 * 功    能：获取交易详情
 */
@Tag(name = "wallet/api/client/v1/trans/get")
public class GetTransRequest extends HttpRequest {

    /**
     * Set once by the constructor and read only by dispatchResult.
     */
    private String transNo;

    public GetTransRequest(MessageListener listener, String transNo) {
        super(listener);
        this.transNo = transNo;
    }

    @Override
    protected void initResponse() {
        response = new TransferReceipt();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        TransferRecordParser.parse(result, (TransferReceipt) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(recordRequest((transNo)));
    }

    /**
     * Static, so a trans_no-only parameter object can be built without an instance.
     * ReagainTransRequest has an identical recordRequest, and both spell the key the same way.
     */
    public static JsonObject recordRequest(String transNo) {
        return new ParamsBuilder().putString("trans_no", transNo).getParams();
    }
}
