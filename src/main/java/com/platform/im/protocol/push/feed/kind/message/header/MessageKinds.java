package com.platform.im.protocol.push.feed.kind.message.header;

/**
 * MessageKinds.
 */
public class MessageKinds {
    public enum Kind {
        UNKNOWN
    }

}
