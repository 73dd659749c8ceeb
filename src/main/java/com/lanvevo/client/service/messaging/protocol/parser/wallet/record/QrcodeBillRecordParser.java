package com.lanvevo.client.service.messaging.protocol.parser.wallet.record;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record.QrcodeBillRecordResponse;

/**
 * Reads the reply of the aggregated-pay bill records request: its text must parse; QrcodeBillRecordResponse keeps no field of its "data".
 */
public class QrcodeBillRecordParser extends MessageUtils {
    public static void parseRecordGet(String content, QrcodeBillRecordResponse sink) throws JsonException {
        parseData(content);
    }
}
