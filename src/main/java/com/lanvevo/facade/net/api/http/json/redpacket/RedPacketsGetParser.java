package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketsGetResponse;

/**
 * Reads the reply of the several-red-packets request: its text must parse; RedPacketsGetResponse keeps no field of its "data".
 */
public class RedPacketsGetParser extends MessageUtils {
    public static void parse(String content, RedPacketsGetResponse response) throws JsonException {
        parseData(content);
    }
}
