package com.platform.core.convert.server;

import com.app.client.core.api.params.ParamsFactory;
import com.chat.client.data.remote.sync.conversation.ItemList;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonObject;
import com.platform.common.im.core.model.server.ServerRecord;

import java.util.List;

/**
 * Turns a server list into the text the cache keeps: the same "skt" and "ad" arrays of
 * {"h","p"} the server sends.
 */
public final class ServerInfoConverter {

    private ServerInfoConverter() {
    }

    public static String convert(ItemList list) {
        JsonObject json = ParamsFactory.newParams();
        json.put("skt", toArray(list.getServers()));
        json.put("ad", toArray(list.getItems()));
        return json.toString();
    }

    private static JsonArray toArray(List<ServerRecord> records) {
        JsonArray array = ParamsFactory.newArray();
        for (ServerRecord record : records) {
            JsonObject item = ParamsFactory.newParams();
            item.put("h", record.getHost());
            item.put("p", record.getPort());
            array.add(item);
        }
        return array;
    }
}
