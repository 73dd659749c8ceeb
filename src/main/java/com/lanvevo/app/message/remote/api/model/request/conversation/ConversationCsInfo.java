package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * A sync of the group ("acich") stream: the user ("msuid") and the stream's cursor ("cs").
 */
public class ConversationCsInfo {
    private final long msuid;
    private final long cs;

    public ConversationCsInfo(long msuid, long cs) {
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
