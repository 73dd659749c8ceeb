/*
 * Turns the array under key l in a reply's data into an immutable list of ClientInfo entries and
 * sets it on a ClientListResponse. parseClient builds each entry from the id, app name,
 * introduction and icon strings.
 */
package com.lanvevo.client.service.messaging.protocol.parser.app;

import com.app.client.core.api.params.ParamsReader;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.collect.ImmutableList;
import com.lanvevo.client.service.messaging.protocol.entity.response.app.ClientListResponse;

/**
 * 客户端列表解析器
 */
public final class ClientListParser extends BaseMessage {
    public static void parseClientList(String data, ClientListResponse response) throws JsonException {
        JsonObject dataObject = MessageUtils.parseData(data);
        JsonArray clientArray = ParamsReader.getArray(dataObject, "l");

        ImmutableList.Builder<ClientListResponse.ClientInfo> clientListBuilder = new ImmutableList.Builder<>();
        // Entries are added in array order. An empty array still produces an empty list, and that
        // list is set on the response.
        for (int i = 0; i < clientArray.size(); i++) {
            ClientListResponse.ClientInfo client = parseClient(ParamsReader.getParamsAt(clientArray, i));
            clientListBuilder.add(client);
        }
        // The built list replaces whatever client list the response held before.
        response.setClients(clientListBuilder.build());
    }

    private static ClientListResponse.ClientInfo parseClient(JsonObject dataObject) {
        // The argument order must match the ClientInfo constructor (id, app name, introduction,
        // icon); swapping two arguments would mix up fields without any error.
        return new ClientListResponse.ClientInfo(ParamsReader.getStringOrEmpty(dataObject, "clntid"),
                ParamsReader.getStringOrEmpty(dataObject, "appnm"),
                ParamsReader.getStringOrEmpty(dataObject, "intrdctn"),
                ParamsReader.getStringOrEmpty(dataObject, "icn"));
    }
}
