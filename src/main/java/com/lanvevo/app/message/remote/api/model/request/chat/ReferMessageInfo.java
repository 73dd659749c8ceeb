package com.lanvevo.app.message.remote.api.model.request.chat;

/**
 * Acknowledges a secured message: the user, the sender, the message's uuid and the chat.
 */
public class ReferMessageInfo {

    private final long msuid;
    private final long mstuid;
    private final String referUuid;
    private final long rid;

    public ReferMessageInfo(long msuid, long mstuid, String referUuid, long rid) {
        this.msuid = msuid;
        this.mstuid = mstuid;
        this.referUuid = referUuid;
        this.rid = rid;
    }

    public long getMsuid() {
        return msuid;
    }

    public long getMstuid() {
        return mstuid;
    }

    public String getReferUuid() {
        return referUuid;
    }

    public long getRid() {
        return rid;
    }
}
