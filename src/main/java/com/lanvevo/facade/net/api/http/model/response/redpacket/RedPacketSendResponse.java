package com.lanvevo.facade.net.api.http.model.response.redpacket;

import com.lanvevo.facade.net.model.server.packet.response.wallet.SendRedPacketResponse;

/**
 * The reply of "redpkt/send", as the red-packet screen reads it, with the id of the new packet.
 */
public class RedPacketSendResponse extends SendRedPacketResponse {
    private String redPacketId = "";

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
