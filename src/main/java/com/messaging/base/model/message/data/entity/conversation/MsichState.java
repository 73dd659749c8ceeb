package com.messaging.base.model.message.data.entity.conversation;

/**
 * MsichState.
 */
public class MsichState {
    public long getCs() {
        return 0;
    }

    public long getMsuid() {
        return 0;
    }
}
