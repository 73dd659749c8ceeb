package com.common.domain.mapper.remote.json.file.item.media;

import com.app.client.core.api.params.ParamsReader;
import com.common.domain.entity.file.item.MediaInfo;
import com.common.domain.error.InvalidDataException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;

/**
 * Reads a media entry given as a message record: msgid, msuid and tmstp at the top, and the
 * picture (fid, url, tburl, width, height) in the message content "msg", a JSON text.
 * An entry without a URL cannot be shown and is rejected.
 */
public final class AltMediaInfoJsonParser extends ParamsReader {

    public MediaInfo parse(JsonObject json) throws InvalidDataException {
        JsonObject content;
        try {
            content = ParamsFactory.parseParams(getStringOrEmpty(json, "msg"));
        } catch (JsonException e) {
            throw new InvalidDataException("media entry without content");
        }
        String url = getStringOrEmpty(content, "url");
        if (url.isEmpty()) {
            throw new InvalidDataException("media entry without url");
        }
        return new MediaInfo(getLong(json, "msgid"), getLong(json, "msuid"), getLong(json, "tmstp"),
                getStringOrEmpty(content, "fid"), url, getStringOrEmpty(content, "tburl"),
                getIntOrZero(content, "width"), getIntOrZero(content, "height"));
    }
}
