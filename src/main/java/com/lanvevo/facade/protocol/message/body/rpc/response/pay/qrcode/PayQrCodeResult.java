package com.lanvevo.facade.protocol.message.body.rpc.response.pay.qrcode;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The check of a scanned payment QR code: whether the code is no longer valid (paid, expired or
 * withdrawn).
 */
public class PayQrCodeResult extends BaseMessage {

    private boolean invalid;

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
