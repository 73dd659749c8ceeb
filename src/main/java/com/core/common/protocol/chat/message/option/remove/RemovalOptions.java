package com.core.common.protocol.chat.message.option.remove;

/**
 * RemovalOptions.
 */
public class RemovalOptions {
    public static Object Policy;

    public static class Policy {
    }

}
