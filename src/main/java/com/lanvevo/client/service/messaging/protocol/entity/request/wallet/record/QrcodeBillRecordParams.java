package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.record;

/**
 * QrcodeBillRecordParams.
 */
public class QrcodeBillRecordParams {
}
