package com.app.sdk.client.core.remote.protocol.parsers.server;

import com.app.messenger.core.sdk.service.file.model.FileCenterInfoData;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.client.sdk.core.api.remote.packet.inbound.http.fileserver.FileServerResponseData;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.google.common.collect.ImmutableList;

/**
 * Reads the file centers of the yxfs/getfs reply: "upload" and "download", each a list of
 * centers ("id" and its servers "svs": "h" host, "p" port).
 */
public class ServerListParser extends MessageUtils {
    public static void parse(String json, FileServerResponseData response) throws JsonException {
        JsonObject data = getDataObject(parseJson(json));
        response.setFileCenterInfo(new FileCenterInfoData(readCenters(data, "upload"), readCenters(data, "download")));
    }

    private static ImmutableList<FileCenterInfoData.FileCenter> readCenters(JsonObject data, String key) throws JsonException {
        ImmutableList.Builder<FileCenterInfoData.FileCenter> centers = ImmutableList.builder();
        if (data != null && data.has(key)) {
            JsonArray array = getArray(data, key);
            for (int i = 0; i < array.size(); i++) {
                JsonObject center = getParamsAt(array, i);
                ImmutableList.Builder<FileCenterInfoData.FileServer> servers = ImmutableList.builder();
                JsonArray list = center.has("svs") ? getArray(center, "svs") : null;
                for (int j = 0; list != null && j < list.size(); j++) {
                    JsonObject server = getParamsAt(list, j);
                    servers.add(new FileCenterInfoData.FileServer(getStringOrEmpty(server, "h"), getStringOrEmpty(server, "p")));
                }
                centers.add(new FileCenterInfoData.FileCenter(getStringOrEmpty(center, "id"), servers.build()));
            }
        }
        return centers.build();
    }
}
