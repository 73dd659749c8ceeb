package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;

/**
 * The wallet's red packet settings: the longest greeting a red packet may carry, in bytes.
 */
public class RedPacketConfigResponse extends BaseMessage {

    private int maxWordingLength = -1;

    public int getMaxWordingLength() {
        return maxWordingLength;
    }

    public void setMaxWordingLength(int maxWordingLength) {
        this.maxWordingLength = maxWordingLength;
    }
}
