package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.domain.api.sign.SignInfo;

/**
 * The reply of the user's red packets: the signed record the server keeps of them.
 */
public class RedPacketsResponse extends BaseMessage {
    private MessageListener listener;
    private SignInfo redPackets;

    public SignInfo getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(SignInfo redPackets) {
        this.redPackets = redPackets;
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
