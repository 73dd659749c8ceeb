package com.lanvevo.app.message.remote.api.model.request.conversation;

/**
 * UichCsInfo.
 */
public class UichCsInfo {
    public long getCs() {
        return 0;
    }

    public long getMsuid() {
        return 0;
    }
}
