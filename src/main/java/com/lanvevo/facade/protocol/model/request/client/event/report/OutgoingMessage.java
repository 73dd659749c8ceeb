package com.lanvevo.facade.protocol.model.request.client.event.report;

import com.brinoro.model.NetworkType;
import com.foundation.model.im.transport.ChannelType;

/**
 * The client's report of a message it sent: who sent it and when, the message uuid, the channel
 * and network it went over, and two free texts (a server address and an error) that may be empty.
 */
public class OutgoingMessage {

    private final String userId;
    private final long time;
    private final String uuid;
    private final ChannelType channel;
    private final String server;
    private final NetworkType network;
    private final String error;

    public OutgoingMessage(String userId, long time, String uuid, ChannelType channel, String server,
                           NetworkType network, String error) {
        this.userId = userId;
        this.time = time;
        this.uuid = uuid;
        this.channel = channel;
        this.server = server;
        this.network = network;
        this.error = error;
    }

    public String getUserId() {
        return userId;
    }

    public long getTime() {
        return time;
    }

    public String getUuid() {
        return uuid;
    }

    public ChannelType getChannel() {
        return channel;
    }

    public String getServer() {
        return server;
    }

    public NetworkType getNetwork() {
        return network;
    }

    public String getError() {
        return error;
    }
}
