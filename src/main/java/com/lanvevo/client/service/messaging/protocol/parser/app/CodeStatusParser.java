/*
 * Copies the code and stt values from a reply's data object onto a CodeStatusResponse as strings.
 */
package com.lanvevo.client.service.messaging.protocol.parser.app;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.client.service.messaging.protocol.entity.response.app.CodeStatusResponse;

public final class CodeStatusParser extends BaseMessage {
    public static void parseCodeStatus(String data, CodeStatusResponse response) throws JsonException {
        // If parseData throws, the exception reaches the caller before either setter runs.
        JsonObject dataObject = MessageUtils.parseData(data);

        response.setCode(ParamsReader.getStringOrEmpty(dataObject, "code"));
        response.setStatus(ParamsReader.getStringOrEmpty(dataObject, "stt"));
    }
}
