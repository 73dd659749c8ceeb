package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record;

/**
 * QrcodeBillRecordResponse.
 */
public class QrcodeBillRecordResponse {
}
