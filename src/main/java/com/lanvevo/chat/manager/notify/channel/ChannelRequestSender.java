package com.lanvevo.chat.manager.notify.channel;

/**
 * ChannelRequestSender.
 */
public class ChannelRequestSender {
    public Object ChatType;

    public long getUserId() {
        return 0;
    }
}
