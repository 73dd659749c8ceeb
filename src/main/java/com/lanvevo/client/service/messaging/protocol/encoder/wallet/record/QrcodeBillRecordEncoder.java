package com.lanvevo.client.service.messaging.protocol.encoder.wallet.record;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record.QrcodeBillRecordParams;

/**
 * QrcodeBillRecordEncoder.
 */
public class QrcodeBillRecordEncoder {
    public static JsonObject encode(QrcodeBillRecordParams a0) {
        return null;
    }
}
