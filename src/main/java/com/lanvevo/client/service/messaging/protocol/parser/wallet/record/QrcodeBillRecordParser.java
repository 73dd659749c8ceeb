package com.lanvevo.client.service.messaging.protocol.parser.wallet.record;

/**
 * QrcodeBillRecordParser.
 */
public class QrcodeBillRecordParser {
}
