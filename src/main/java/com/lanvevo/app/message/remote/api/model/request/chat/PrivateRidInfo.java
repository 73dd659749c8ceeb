package com.lanvevo.app.message.remote.api.model.request.chat;

/**
 * Answers a request for a secured private chat: the user, the peer, this side's public key and
 * the chat opened.
 */
public class PrivateRidInfo {

    private final long msuid;
    private final long mstuid;
    private final String pbk;
    private final long rid;

    public PrivateRidInfo(long msuid, long mstuid, String pbk, long rid) {
        this.msuid = msuid;
        this.mstuid = mstuid;
        this.pbk = pbk;
        this.rid = rid;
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

    public long getRid() {
        return rid;
    }
}
