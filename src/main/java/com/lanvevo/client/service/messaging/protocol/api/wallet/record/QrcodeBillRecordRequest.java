/*
 * Requests qrcode bill records from the endpoint named in @Tag and parses the reply into a
 * QrcodeBillRecordResponse. The constructor stores the listener and params, and buildQuery encodes
 * the params with QrcodeBillRecordEncoder for execute. initResponse prepares the empty response,
 * which parseResponse fills via QrcodeBillRecordParser.parseRecordGet.
 */
package com.lanvevo.client.service.messaging.protocol.api.wallet.record;

import com.client.sdk.core.impl.annotation.Tag;
import com.d.b.b.a.o.json.JsonException;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.sdk.client.lib.core.remote.api.request.base.EncryptedApiRequest;
import com.platform.common.core.lib.result.ApiResult;
import com.lanvevo.client.service.messaging.protocol.encoder.wallet.record.QrcodeBillRecordEncoder;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record.QrcodeBillRecordParams;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record.QrcodeBillRecordResponse;
import com.lanvevo.client.service.messaging.protocol.parser.wallet.record.QrcodeBillRecordParser;

/**
 * 获取聚合支付账单记录请求
 */
@Tag(name = "wallet/api/client/v1/record/qrcode/bill/get")
public final class QrcodeBillRecordRequest extends EncryptedApiRequest {
    private final QrcodeBillRecordParams params;

    public QrcodeBillRecordRequest(MessageListener listener, QrcodeBillRecordParams params) {
        super(listener);
        this.params = params;
    }

    @Override
    protected void initResponse() {
        response = new QrcodeBillRecordResponse();
    }

    @Override
    protected void parseResponse(String data) throws JsonException {
        // Relies on initResponse having set response to a QrcodeBillRecordResponse; any other type
        // makes the cast throw.
        QrcodeBillRecordParser.parseRecordGet(data, (QrcodeBillRecordResponse) response);
    }

    public ApiResult buildQuery() {
        // The params are read and encoded here on each call, not when the request is constructed.
        return execute(QrcodeBillRecordEncoder.encode(params));
    }
}
