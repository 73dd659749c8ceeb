package com.lanvevo.client.service.messaging.protocol.encoder.wallet.account;

import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account.AccountQrcodePayParams;

/**
 * AccountQrcodePayEncoder.
 */
public class AccountQrcodePayEncoder {
    public static JsonObject encode(AccountQrcodePayParams a0) {
        return null;
    }
}
