package com.lanvevo.facade.net.protocol.biz.service.response.wallet;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import java.util.ArrayList;
import java.util.List;

/**
 * The payment channels the server offers, e.g. "alipay" and "bank". The reply holds them as one
 * comma-separated string.
 */
public class ChannelResponse extends BaseMessage {

    private String platforms = "";

    public String getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    /** The channels one by one, without blanks. */
    public List<String> getChannels() {
        List<String> channels = new ArrayList<>();
        for (String channel : platforms.split(",")) {
            if (!channel.trim().isEmpty()) {
                channels.add(channel.trim());
            }
        }
        return channels;
    }
}
