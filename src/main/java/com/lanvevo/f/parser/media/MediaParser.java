/*
 * Plugs MediaInfoJsonParser into the shared media-list flow. Its InvalidDataException propagates
 * so that the base class can drop that entry.
 */
package com.lanvevo.f.parser.media;

import com.common.domain.entity.file.item.MediaInfo;
import com.common.domain.error.InvalidDataException;
import com.common.domain.mapper.remote.json.file.item.media.MediaInfoJsonParser;
import com.d.b.b.a.o.json.JsonObject;

public final class MediaParser extends MediaParserBase {
    @Override
    MediaInfo convert(JsonObject jsonObject) throws InvalidDataException {
        return new MediaInfoJsonParser().parse(jsonObject);
    }
}
