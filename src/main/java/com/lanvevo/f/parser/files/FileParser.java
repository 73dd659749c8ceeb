/*
 * Plugs FileInfoJsonParser into the shared file-list flow, so each "files" element is converted by
 * it.
 */
package com.lanvevo.f.parser.files;

import com.common.domain.entity.file.item.FileInfo;
import com.common.domain.mapper.remote.json.file.item.files.FileInfoJsonParser;
import com.d.b.b.a.o.json.JsonObject;

public final class FileParser extends FileListParserBase {
    @Override
    FileInfo convert(JsonObject jsonObject) {
        // A new parser instance is created for every element.
        return new FileInfoJsonParser().parse(jsonObject);
    }
}
