/*
 * Confirms receipt of a transfer on the receiving side. buildParams flattens the ReceiptRequest
 * into six string fields, dispatchResult sends them through execute, and processResult parses the
 * reply into the ReceiptSink created by initResponse. CreateTransRequest and ReagainTransRequest
 * print and ignore a reply that cannot be parsed, but here it surfaces as an unchecked exception.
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
import com.lanvevo.framework.service.pay.core.model.response.wallet.ReceiptSink;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.ReceiptRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

/**
 * 接收方确认收款
 * 功    能：接收方确认收款
 */
@Tag(name = "wallet/api/client/v1/trans/receipt")
public class GetTransReceiptRequest extends HttpRequest {

    private final ReceiptRequest params;

    public GetTransReceiptRequest(MessageListener listener, ReceiptRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new ReceiptSink();
    }

    /**
     * parseResponse rethrows every exception unchecked, so this override never throws JsonException.
     */
    @Override
    protected void processResult(String result) throws JsonException {
        parseResponse(result, (ReceiptSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(buildParams(params));
    }

    /**
     * Keys are the wire names account_id, from_user_id, device_id, device_info, trans_no and ack.
     * Each value goes in through putString with no CodecUtils.encode step, unlike the remark in
     * CreateTransRequest.
     */
    private JsonObject buildParams(ReceiptRequest request) {
        return new ParamsBuilder()
                .putString("account_id", request.getAccountId())           // 接收方账号
                .putString("from_user_id", request.getFromUserId())        // 交易发起方 UserID
                .putString("device_id", request.getDeviceId())             // 接收方的 DeviceID
                .putString("device_info", request.getDeviceInfo())         // 接收方设备信息
                .putString("trans_no", request.getTransNo())               // 交易编码
                .putString("ack", request.getAck())                        // 收单确认
                .getParams();
    }

    /**
     * Any exception is printed and rethrown as an IllegalStateException, so an unparsable
     * receipt reply is reported to the caller.
     */
    private void parseResponse(String str, ReceiptSink response) {
        try {
            // fromJsonObject runs only after parseParams succeeds, so a reply that fails to parse
            // never reaches the sink.
            response.fromJsonObject(ParamsFactory.parseParams(str));
        } catch (Exception exp) {
            exp.printStackTrace();
            throw new IllegalStateException("Unparsable receipt reply", exp);
        }
    }
}
