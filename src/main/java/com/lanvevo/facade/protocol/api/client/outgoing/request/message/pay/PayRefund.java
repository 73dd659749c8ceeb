package com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay;

/**
 * PayRefund.
 */
public class PayRefund {
}
