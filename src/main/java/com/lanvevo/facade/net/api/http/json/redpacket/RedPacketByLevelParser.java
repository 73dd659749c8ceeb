package com.lanvevo.facade.net.api.http.json.redpacket;

import com.app.messenger.core.sdk.service.message.MessageUtils;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.lanvevo.facade.net.api.http.model.response.redpacket.RedPacketByLevelResponse;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketLimitConfig;

/**
 * Reads the limits of one account level under "data", amounts in hundredths.
 */
public class RedPacketByLevelParser extends MessageUtils {

    public static void parse(String content, RedPacketByLevelResponse response) throws JsonException {
        JsonObject data = parseData(content);
        if (data != null) {
            response.setLimitConfig(new RedPacketLimitConfig(
                    getLongOrZero(data, "max_private_amount"),
                    getLongOrZero(data, "max_random_single_amount"),
                    getLongOrZero(data, "max_fixed_single_amount"),
                    getLongOrZero(data, "max_total_amount"),
                    getIntOrZero(data, "max_count")));
        }
    }
}
