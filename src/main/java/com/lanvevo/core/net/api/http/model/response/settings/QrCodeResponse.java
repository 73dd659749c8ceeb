package com.lanvevo.core.net.api.http.model.response.settings;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The signed-in user's QR code: the text the code encodes ("qrc").
 */
public class QrCodeResponse extends BaseMessage {
    private String qrCode = "";

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
