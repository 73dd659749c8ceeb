package com.lanvevo.client.service.messaging.protocol.parser.wallet.record;

import com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record.QrcodeBillRecordResponse;

/**
 * QrcodeBillRecordParser.
 */
public class QrcodeBillRecordParser {
    public static Object parseRecordGet(String a0, QrcodeBillRecordResponse a1) {
        return null;
    }
}
