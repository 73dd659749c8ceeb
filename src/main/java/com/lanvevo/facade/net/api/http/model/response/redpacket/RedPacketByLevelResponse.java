package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.net.model.server.packet.response.wallet.RedPacketLimitConfig;

/**
 * The red packet limits of one account level.
 */
public class RedPacketByLevelResponse extends BaseMessage {

    private RedPacketLimitConfig limitConfig;

    public RedPacketLimitConfig getLimitConfig() {
        return limitConfig;
    }

    public void setLimitConfig(RedPacketLimitConfig limitConfig) {
        this.limitConfig = limitConfig;
    }
}
