/*
 * Converts a Notice to and from a JSON string with the keys title, desc and tmstp. Parse reads
 * exactly the keys that serialize writes, so a serialized notice parses back to the same three
 * values.
 */
package com.lanvevo.f.d.g.notice;

import com.core.domain.model.notice.Notice;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;

/**
 * 公告JSON
 */
public final class NoticeJson {

    public static Notice parse(String source) throws JsonException {
        JsonObject json = ParamsWriter.parseParams(source);
        String title = ParamsWriter.getStringOrEmpty(json, "title");
        String desc = ParamsWriter.getStringOrEmpty(json, "desc");
        // The title and desc fields use getStringOrEmpty, while tmstp is read with plain getLong.
        long tmstp = ParamsWriter.getLong(json, "tmstp");
        return new Notice(title, desc, tmstp);
    }

    public static String serialize(Notice notice) {
        return new ParamsBuilder()
                .putString("title", notice.getTitle())
                .putString("desc", notice.getDescription())
                .putLong("tmstp", notice.getTimestamp())
                .getParams().toString();
    }
}
