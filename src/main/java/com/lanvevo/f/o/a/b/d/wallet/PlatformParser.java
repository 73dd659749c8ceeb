/*
 * Copies the "platforms" value from the response's data object into a ChannelResponse.
 */
package com.lanvevo.f.o.a.b.d.wallet;

import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.lanvevo.facade.net.protocol.biz.service.response.wallet.ChannelResponse;

/***
 * 解析平台渠道
 */
public class PlatformParser extends MessageUtils {

    public static void parse(String content, ChannelResponse sink) throws JsonException {
        JsonObject data = MessageUtils.parseJson(content);
        JsonObject platformData = MessageUtils.getDataObject(data);
        // The value is stored as a single raw string, defaulting to "", and is never split into
        // separate channels.
        sink.setPlatforms(MessageUtils.optString(platformData, "platforms", ""));
    }
}
