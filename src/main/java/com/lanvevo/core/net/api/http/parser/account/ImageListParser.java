package com.lanvevo.core.net.api.http.parser.account;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.b.b.a.settings.ImageListHolder;

/**
 * Reads a list of images ("imgs": key "k", label "l", url "url").
 */
public final class ImageListParser extends MessageUtils {

    public static void parse(String json, ImageListHolder holder) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        ImmutableList.Builder<ImageListHolder.ImageItem> items = ImmutableList.builder();
        if (data.has("imgs")) {
            JsonArray array = getArray(data, "imgs");
            for (int i = 0; i < array.size(); i++) {
                JsonObject item = getParamsAt(array, i);
                items.add(new ImageListHolder.ImageItem(getStringOrEmpty(item, "k"), getStringOrEmpty(item, "l"),
                        getStringOrEmpty(item, "url")));
            }
        }
        holder.setItems(items.build());
    }
}
