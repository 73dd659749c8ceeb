package com.platform.im.protocol.push.feed.kind.message.header;

/**
 * MessageKinds.
 */
public class MessageKinds {
    public static Object Kind;

    public static class Kind {
    }

}
