package com.lanvevo.app.message.remote.api.model.request.chat;

/**
 * Asks a user to open a secured private chat: the user, the peer, this side's public key and
 * the request's uuid.
 */
public class PrivateChatInfo {

    private final long msuid;
    private final long mstuid;
    private final String pbk;
    private final String uuid;

    public PrivateChatInfo(long msuid, long mstuid, String pbk, String uuid) {
        this.msuid = msuid;
        this.mstuid = mstuid;
        this.pbk = pbk;
        this.uuid = uuid;
    }

    public long getMsuid() {
        return msuid;
    }

    public long getMstuid() {
        return mstuid;
    }

    public String getPbk() {
        return pbk;
    }

    public String getUuid() {
        return uuid;
    }
}
