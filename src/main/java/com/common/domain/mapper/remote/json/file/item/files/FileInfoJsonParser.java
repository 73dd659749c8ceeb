package com.common.domain.mapper.remote.json.file.item.files;

import com.app.client.core.api.params.ParamsReader;
import com.common.domain.entity.file.item.FileInfo;
import com.d.b.b.a.o.json.JsonObject;


/**
 * Reads a file entry: msgid, msuid, tmstp, fid, fn, url and siz.
 */
public final class FileInfoJsonParser extends ParamsReader {

    public FileInfo parse(JsonObject json) {
        JsonObject content = json;
        return new FileInfo(getLong(json, "msgid"), getLong(json, "msuid"), getLong(json, "tmstp"),
                getStringOrEmpty(content, "fid"), getStringOrEmpty(content, "fn"), getStringOrEmpty(content, "url"),
                getLong(content, "siz"));
    }
}
