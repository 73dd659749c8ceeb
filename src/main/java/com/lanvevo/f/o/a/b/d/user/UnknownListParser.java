/*
 * Turns the "ul" array of a response's data object into UnknownEntry values for an
 * UnknownListListener; loadUnknownList unwraps the JSON and readUnknownList builds and delivers
 * the list.
 */
package com.lanvevo.f.o.a.b.d.user;

import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.f.o.a.b.b.a.l.UnknownListListener;
import com.lanvevo.f.o.a.b.b.a.l.UnknownListListener.UnknownEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "ul" list of id, uid and unk entries.
 *
 */
public final class UnknownListParser extends MessageUtils {

    public static void loadUnknownList(String json, UnknownListListener listener)
            throws JsonException {
        JsonObject jsonObject = parseJson(json);
        JsonObject content = getDataObject(jsonObject);
        // The array is fetched with no has() check, so every successful parse calls the listener,
        // with an empty list when the array has no elements.
        JsonArray ul = getArray(content, "ul");
        readUnknownList(ul, listener);
    }

    private static void readUnknownList(JsonArray array, UnknownListListener listener) {
        List<UnknownEntry> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JsonObject entryObj = getParamsAt(array, i);
            // Each entry takes "id" and "uid" as longs and "unk" as a string, kept in array order.
            long id = getLong(entryObj, "id");
            long uid = getLong(entryObj, "uid");
            String unk = getStringOrEmpty(entryObj, "unk");
            UnknownEntry entry = new UnknownEntry(id, uid, unk);
            list.add(entry);
        }
        listener.setUnknowns(list);
    }

}
