package com.common.domain.mapper.remote.json.file.item.files;

import com.app.client.core.api.params.ParamsReader;
import com.common.domain.entity.file.item.FileInfo;
import com.d.b.b.a.o.json.JsonObject;
import com.app.client.core.api.params.ParamsFactory;
import com.d.b.b.a.o.json.JsonException;

/**
 * Reads a file entry given as a message record: msgid, msuid and tmstp at the top, and the file
 * (fid, fn, url, siz) in the message content "msg", a JSON text.
 */
public final class AltFileInfoJsonParser extends ParamsReader {

    public FileInfo parse(JsonObject json) {
        JsonObject content;
        try {
            content = ParamsFactory.parseParams(getStringOrEmpty(json, "msg"));
        } catch (JsonException e) {
            content = ParamsFactory.newParams();
        }
        return new FileInfo(getLong(json, "msgid"), getLong(json, "msuid"), getLong(json, "tmstp"),
                getStringOrEmpty(content, "fid"), getStringOrEmpty(content, "fn"), getStringOrEmpty(content, "url"),
                getLong(content, "siz"));
    }
}
