package com.lanvevo.core.net.api.http.parser.settings;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.core.net.api.http.model.response.settings.QrCodeResponse;

/**
 * Reads the user's QR code text ("qrc").
 */
public final class QrCodeParser extends MessageUtils {

    public static void parse(String json, QrCodeResponse response) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        response.setQrCode(getStringOrEmpty(data, "qrc"));
    }
}
