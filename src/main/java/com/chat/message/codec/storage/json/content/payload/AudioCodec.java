/*
 * Converts sound message content between its stored JSON string and a SoundContent: parse reads a
 * string into a SoundContent, and encode builds the JsonObject that is stored.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.SoundContent;

public final class AudioCodec {

    public static SoundContent parse(String str) throws JsonException {
        JsonObject params = ParamsWriter.parseParams(str);
        // Values go to the SoundContent constructor by position, so their order here must match
        // its parameters; listenedCount is read with 0 as its default.
        return new SoundContent(ParamsWriter.getBoolean(params, ""), ParamsWriter.getStringOrEmpty(params, "url"), ParamsWriter.getIntByKey("duration", params), ParamsWriter.getIntOrDefault(params, "listenedCount", 0), ParamsWriter.getBoolean(params, "listened"), ParamsWriter.getStringOrEmpty(params, ""));
    }

    public static JsonObject encode(SoundContent soundContent) {
        // Each key written here must match a key that parse reads, or the field is lost on the way
        // back.
        return new ParamsBuilder().putString("url", soundContent.getPath()).putString("", soundContent.getBody()).putInt("duration", soundContent.getSeconds()).putBoolean("listened", soundContent.isPlayed()).putInt("listenedCount", soundContent.getDuration()).putBoolean("", soundContent.isSelf()).getParams();
    }
}
