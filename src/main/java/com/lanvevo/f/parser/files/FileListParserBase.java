/*
 * Turns a JSON response into a FileListData: loadFiles reads the "ise" flag and the "files" array,
 * and hands each array element to the subclass's convert. The resulting list is immutable and
 * keeps the array order.
 */
package com.lanvevo.f.parser.files;

import com.common.domain.entity.file.item.FileInfo;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.parser.ParserBase;
import com.lanvevo.core.protocol.api.server.response.data.chat.list.FileListData;

abstract class FileListParserBase extends ParserBase {
    public final void loadFiles(String json, FileListData files) throws JsonException {
        JsonObject obj = parseData(json);
        files.setEnabled(isEnabled(obj));
        files.setFiles(convertList(getArray(obj, "files")));
    }

    private ImmutableList<FileInfo> convertList(JsonArray jsonArr) {
        ImmutableList.Builder<FileInfo> builder = new ImmutableList.Builder<>();
        for (int i = 0; i < jsonArr.size(); ++i) {
            // ImmutableList rejects nulls, so convert must never return null, or the load stops
            // with a NullPointerException after the flag is already set.
            builder.add(convert(getParamsAt(jsonArr, i)));
        }
        return builder.build();
    }

    /**
     * This method is package-private, so only classes in this package can supply the conversion.
     */
    abstract FileInfo convert(JsonObject jsonObject);
}
