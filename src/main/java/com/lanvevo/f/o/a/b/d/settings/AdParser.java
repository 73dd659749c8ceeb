/*
 * Turns a settings response into two server lists for an ad listener: loadAds unwraps the data
 * object, runs its "skt" and "ad" arrays through the same toAdList conversion and hands both to
 * the listener as one ItemList. Nothing is parsed unless the listener reports itself enabled.
 */
package com.lanvevo.f.o.a.b.d.settings;

import com.chat.client.data.remote.sync.conversation.ItemList;
import com.platform.common.im.core.model.server.ServerRecord;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.google.common.collect.ImmutableList;
import com.lanvevo.f.o.a.b.b.a.k.AdListener;

/**
 * Parses the "skt" and "ad" host/port lists.
 *
 */
public final class AdParser extends MessageUtils {

    public static void loadAds(String json, AdListener listener)
            throws JsonException {
        // When the listener is disabled the JSON is never read, so malformed input raises no
        // JsonException and the listener is left untouched.
        if (listener.isEnabled()) {
            JsonObject jsonObject = parseJson(json);
            JsonObject dataObj = getDataObject(jsonObject);
            JsonArray sktArray = getArray(dataObj, "skt");
            JsonArray adArray = getArray(dataObj, "ad");
            ImmutableList<ServerRecord> sktList = toAdList(sktArray);
            ImmutableList<ServerRecord> adList = toAdList(adArray);
            listener.setItemList(new ItemList(sktList, adList));
        }
    }

    /**
     * Keeps array order: each element's "h" becomes the host and "p" the port of one ServerRecord,
     * and an empty array gives an empty immutable list.
     */
    private static ImmutableList<ServerRecord> toAdList(JsonArray array) {
        ImmutableList.Builder<ServerRecord> builder = ImmutableList
                .builder();
        for (int i = 0; i < array.size(); i++) {
            JsonObject object = getParamsAt(array, i);
            String host = getStringOrEmpty(object, "h");
            int port = getIntByKey("p", object);
            builder.add(new ServerRecord(host, port));
        }
        return builder.build();
    }
}
