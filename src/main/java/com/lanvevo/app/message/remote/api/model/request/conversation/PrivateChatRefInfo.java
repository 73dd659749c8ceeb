package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * Asks for the profile a private chat refers to: the user ("msuid") and the referred id
 * ("referid").
 */
public class PrivateChatRefInfo {
    private final long msuid;
    private final String referId;

    public PrivateChatRefInfo(long msuid, String referId) {
        this.msuid = msuid;
        this.referId = referId;
    }

    public long getMsuid() {
        return msuid;
    }

    public String getReferId() {
        return referId;
    }
}
