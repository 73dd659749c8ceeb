/*
 * Converts audio file content between its JSON string and an AudioFileContent. parse reads each
 * field, passes eight of them to the constructor and applies checksum, duration and played through
 * chained setters; encode writes all of them back to a JsonObject.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.AudioFileContent;
import com.google.common.base.Optional;

public final class MessageCodec extends ParamsWriter {

    public static AudioFileContent parse(String str) throws JsonException {
        JsonObject params = parseParams(str);
        String stringOrEmpty = getStringOrEmpty(params, "url");
        String stringOrEmpty2 = getStringOrEmpty(params, "");
        String stringOrEmpty3 = getStringOrEmpty(params, "");
        // Optional reads become null via orNull before reaching the constructor, so absent fields
        // arrive as null, not as Optionals.
        Optional<Long> longOptional = getLongOptional(params, "");
        Optional<Integer> intOptional = getIntOptional(params, "");
        Optional<String> stringOptional = getStringOptional(params, "");
        Optional<String> stringOptional2 = getStringOptional(params, "atst");
        Optional<String> stringOptional3 = getStringOptional(params, "");
        int intByKey = getIntByKey("", params);
        boolean bool = getBoolean(params, "");
        // Each setter's return value is the receiver for the next call, and the object from
        // setPlayed is what parse returns.
        return new AudioFileContent(getBoolean(params, ""), stringOrEmpty3, stringOrEmpty, longOptional.orNull(), intOptional.orNull(), stringOptional.orNull(), stringOptional2.orNull(), stringOrEmpty2).setChecksum(stringOptional3.or("")).setDuration(intByKey).setPlayed(bool);
    }

    public static JsonObject encode(AudioFileContent audioFileContent) {
        // Nullable fields (size, title, mime type under atst, bitrate, checksum) use the
        // put-Optional variants; url, body, file key, duration and both flags use plain puts. Keys
        // must stay aligned with parse's reads.
        return new ParamsBuilder().putString("url", audioFileContent.getFileUrl()).putString("", audioFileContent.getBody()).putString("", audioFileContent.getFileKey()).putLongOptional("", audioFileContent.getSize()).putStringOptional("", audioFileContent.getTitle()).putStringOptional("atst", audioFileContent.getMimeType()).putIntOptional("", audioFileContent.getBitrate()).putStringOptional("", audioFileContent.getChecksum()).putInt("", audioFileContent.getDuration()).putBoolean("", audioFileContent.isPlayed()).putBoolean("", audioFileContent.isSelf()).getParams();
    }
}
