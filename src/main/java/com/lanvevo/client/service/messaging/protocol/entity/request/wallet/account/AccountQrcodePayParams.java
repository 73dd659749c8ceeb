package com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account;

/**
 * AccountQrcodePayParams.
 */
public class AccountQrcodePayParams {
}
