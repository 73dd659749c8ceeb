/*
 * Passes a JSON reply's data object to MediaReader and stores the value it returns as the target's
 * media.
 */
package com.lanvevo.app.net.api.service.parser.contact;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.app.net.api.data.reader.MediaReader;
import com.lanvevo.f.o.a.b.b.a.wrapper.MediaTarget;

public final class MediaParser extends MessageUtils {
    public static void parse(String jsonString, MediaTarget response) throws JsonException {
        final JsonObject root = parseJson(jsonString);
        response.setMedia(MediaReader.read(getDataObject(root)));
    }
}
