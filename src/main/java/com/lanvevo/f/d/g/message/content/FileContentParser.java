/*
 * Converts file message content between its stored JSON object and FileContent. parseFile reads
 * each key with ParamsWriter's static helpers, and toFileJson writes keys back with a
 * ParamsBuilder. Unlike the other parsers in this package, the class calls ParamsWriter by name
 * instead of extending it.
 */
package com.lanvevo.f.d.g.message.content;

import com.google.common.base.Optional;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.FileContent;

public final class FileContentParser {

    public static FileContent parseFile(String json) throws JsonException {
        JsonObject object = ParamsWriter.parseParams(json);
        boolean au = ParamsWriter.getBoolean(object, "au");
        String url = ParamsWriter.getStringOrEmpty(object, "url");
        String fileId = ParamsWriter.getStringOrEmpty(object, "fid");
        String fileName = ParamsWriter.getStringOrEmpty(object, "fn");
        // Size, local path and the "bpp" value are read as optionals, so an absent key reaches the
        // FileContent constructor as null through orNull().
        Optional<Long> size = ParamsWriter.getLongOptional(object, "siz");
        Optional<String> localPath = ParamsWriter.getStringOptional(object, "lp");
        Optional<String> fileKey = ParamsWriter.getStringOptional(object,"bpp");
        return new FileContent(au,fileName, url,size.orNull(),fileKey.orNull(),localPath.orNull(), fileId);
    }

    /**
     * "au" is written only when the flag is true, and "siz", "bpp" and "lp" are left out when
     * their values are absent. A file without them therefore produces a smaller object.
     */
    public static JsonObject toFileJson(FileContent file) {
        return new ParamsBuilder()
                .putString("url", file.getFileKey())
                .putString("fid", file.getBody())
                .putString("fn", file.getFileName())
                .putBooleanIfTrue("au", file.isSelf())
                .putLongIfNotNull("siz", file.getSize().orNull())
                .putStringIfNotNull("bpp", file.getUrl().orNull())
                .putStringIfNotNull("lp", file.getLocalPath().orNull())
                .getParams();
    }


}
