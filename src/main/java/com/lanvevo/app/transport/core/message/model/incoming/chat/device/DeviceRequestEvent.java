package com.lanvevo.app.transport.core.message.model.incoming.chat.device;

import com.lanvevo.core.net.session.im.model.push.notify.avchat.AvChatAcceptMessage;

/**
 * DeviceRequestEvent.
 */
public class DeviceRequestEvent extends AvChatAcceptMessage {
    private long msuid;
    private long mstuid;
    private int type;
    private String referdevuuid;
    private int additional;

    public DeviceRequestEvent(long msuid, long mstuid, int type, String referdevuuid, int additional) {
        this.msuid = msuid;
        this.mstuid = mstuid;
        this.type = type;
        this.referdevuuid = referdevuuid;
        this.additional = additional;
    }
}
