package com.lanvevo.client.service.messaging.protocol.entity.response.wallet.record;

import com.lanvevo.chat.message.BaseMessage;

/**
 * QrcodeBillRecordResponse.
 */
public class QrcodeBillRecordResponse extends BaseMessage {
}
