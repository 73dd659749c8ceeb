package com.lanvevo.client.data.json.user;

import com.app.client.core.api.params.ParamsReader;
import com.core.app.domain.label.Label;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;

/**
 * Reads a user's labels, each an object with its "id" and "name", in the order sent.
 */
public final class LabelListDecoder {

    private LabelListDecoder() {
    }

    public static ImmutableList<Label> decodeList(JsonArray array) throws JsonException {
        ImmutableList.Builder<Label> labels = ImmutableList.builder();
        for (int i = 0; i < array.size(); i++) {
            JsonObject item = array.getObject(i);
            labels.add(new Label(ParamsReader.getLong(item, "id"), ParamsReader.getStringOrEmpty(item, "name")));
        }
        return labels.build();
    }
}
