package com.lanvevo.facade.net.protocol.biz.service.request.wallet;

/**
 * The payment channels of one kind: "1" for recharge, "2" for withdrawal.
 */
public class ChannelRequest {

    private final String type;

    public ChannelRequest(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
