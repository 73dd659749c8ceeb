package com.common.domain.mapper.remote.json.file.item.media;

import com.app.client.core.api.params.ParamsReader;
import com.common.domain.entity.file.item.MediaInfo;
import com.common.domain.error.InvalidDataException;
import com.d.b.b.a.o.json.JsonObject;


/**
 * Reads a media entry: msgid, msuid, tmstp, fid, url, tburl, width and height.
 * An entry without a URL cannot be shown and is rejected.
 */
public final class MediaInfoJsonParser extends ParamsReader {

    public MediaInfo parse(JsonObject json) throws InvalidDataException {
        JsonObject content = json;
        String url = getStringOrEmpty(content, "url");
        if (url.isEmpty()) {
            throw new InvalidDataException("media entry without url");
        }
        return new MediaInfo(getLong(json, "msgid"), getLong(json, "msuid"), getLong(json, "tmstp"),
                getStringOrEmpty(content, "fid"), url, getStringOrEmpty(content, "tburl"),
                getIntOrZero(content, "width"), getIntOrZero(content, "height"));
    }
}
