package com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay;

/**
 * PayBill.
 */
public class PayBill {
}
