package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.domain.api.sign.SignInfo;

/**
 * RedPacketsResponse.
 */
public class RedPacketsResponse extends BaseMessage {
    private MessageListener listener;

    public SignInfo getRedPackets() {
        return null;
    }

    public void setListener(MessageListener a0) {
        this.listener = a0;
    }
}
