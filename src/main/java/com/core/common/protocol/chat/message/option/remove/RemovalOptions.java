package com.core.common.protocol.chat.message.option.remove;

/**
 * RemovalOptions.
 */
public class RemovalOptions {
    public enum Policy {
        KEEP_MESSAGES
    }

}
