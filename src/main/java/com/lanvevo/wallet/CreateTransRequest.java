/*
 * Creates a transfer between users. buildParams flattens the CreateTransferRequest from the
 * constructor into a JsonObject of string fields, and dispatchResult passes that object to
 * execute. The reply text arrives in processResult, which parses it into the CreateTransSink that
 * initResponse set as the response object. processResult casts response to CreateTransSink, so it
 * depends on initResponse creating that type.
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
import com.d.b.b.a.v.CodecUtils;
import com.lanvevo.framework.service.pay.core.model.response.wallet.CreateTransSink;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.CreateTransferRequest;
import com.lanvevo.client.net.api.http.request.base.HttpRequest;

/**
 * 创建交易
 * 功    能：创建交易
 */
@Tag(name = "wallet/api/client/v1/trans/create")
public class CreateTransRequest extends HttpRequest {

    private final CreateTransferRequest params;

    public CreateTransRequest(MessageListener listener, CreateTransferRequest params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new CreateTransSink();
    }

    @Override
    protected void processResult(String result) throws JsonException {
        parseResponse(result, (CreateTransSink) response);
    }

    @Override
    protected void onResponse(BaseMessage msg) {

    }

    public ApiResult dispatchResult() {
        return execute(buildParams(params));
    }

    /**
     * Keys are the snake_case wire names such as from_account_id and to_user_id. Every value is
     * added with putString, so amount and from_time go into the params as the strings the request
     * holds.
     */
    private JsonObject buildParams(CreateTransferRequest request) {
        // Only remark is passed through CodecUtils.encode; every other field is sent exactly as
        // the request returns it.
        return new ParamsBuilder()
                .putString("from_account_id", request.getFromAccountId())      // 交易发起方账号
                .putString("from_device_id", request.getFromDeviceId())        // 发起方 DeviceID
                .putString("from_device_info", request.getFromDeviceInfo())    // 发起方设备信息
                .putString("from_nick_name", request.getFromNickName())        // 发起方用户昵称
                .putString("from_time", request.getFromTime())                 // 发起方时间戳
                .putString("amount", request.getAmount())                      // 金额
                .putString("to_user_id", request.getToUserId())                // 接收方的 UserID
                .putString("to_nick_name", request.getToNickName())            // 接收方用户昵称
                .putString("password", request.getPassword())                  // 安全密码
                .putString("remark", CodecUtils.encode(request.getRemark()))                        // 备注
                .getParams();
    }

    /**
     * ParamsFactory.parseParams parses the reply text and fromJsonObject copies it into the sink.
     * Any exception is printed and swallowed, so processResult returns normally and the sink keeps
     * whatever state it held or reached before the failure.
     */
    private void parseResponse(String str, CreateTransSink response) {
        try {
            response.fromJsonObject(ParamsFactory.parseParams(str));
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }
}
