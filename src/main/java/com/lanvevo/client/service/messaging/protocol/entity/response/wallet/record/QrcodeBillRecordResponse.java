package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * QrcodeBillRecordResponse.
 */
public class QrcodeBillRecordResponse extends BaseMessage {
}
