package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * A sync of the user info ("uich") stream: the user ("msuid") and the stream's cursor ("cs").
 */
public class UichCsInfo {
    private final long msuid;
    private final long cs;

    public UichCsInfo(long msuid, long cs) {
        this.msuid = msuid;
        this.cs = cs;
    }

    public long getCs() {
        return cs;
    }

    public long getMsuid() {
        return msuid;
    }
}
