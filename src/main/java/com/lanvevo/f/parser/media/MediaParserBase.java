/*
 * Turns a JSON response into a MediaListData: loadMedia reads the "ise" flag and the "md" array,
 * and hands each element to the subclass's convert. Entries whose conversion throws
 * InvalidDataException are left out, and the remaining entries form an immutable list.
 */
package com.lanvevo.f.parser.media;

import com.common.domain.entity.file.item.MediaInfo;
import com.common.domain.error.InvalidDataException;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.parser.ParserBase;
import com.lanvevo.core.protocol.api.server.response.data.chat.list.MediaListData;

abstract class MediaParserBase extends ParserBase {
    public void loadMedia(String rawData, MediaListData mediaFiles) throws JsonException {
        JsonObject dataObj = getDataObject(parseJson(rawData));
        // This reads "ise" directly, the same key that ParserBase.isEnabled reads.
        mediaFiles.setEnabled(getBoolean(dataObj, "ise"));
        mediaFiles.setMedia(convertList(getArray(dataObj, "md")));
    }

    private ImmutableList<MediaInfo> convertList(JsonArray jsonArr) {
        ImmutableList.Builder<MediaInfo> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < jsonArr.size(); ++i) {
            JsonObject entryObj = getParamsAt(jsonArr, i);
            // For example, with three elements where the second throws, the result holds the first
            // and third, in that order. Only InvalidDataException is caught, and a null return
            // still fails because ImmutableList rejects nulls.
            try {
                builder.add(convert(entryObj));
            } catch (InvalidDataException ignored) {
                // entries that cannot be converted are skipped
                continue;
            }
        }
        return builder.build();
    }

    abstract MediaInfo convert(JsonObject jsonObject) throws InvalidDataException;
}
