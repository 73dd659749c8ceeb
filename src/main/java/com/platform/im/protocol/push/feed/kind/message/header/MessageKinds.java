package com.platform.im.protocol.push.feed.kind.message.header;

/**
 * The kinds of message a vibration header names, by the code they travel under.
 */
public class MessageKinds {
    public enum Kind {
        UNKNOWN(-1);

        private final int code;

        Kind(int code) {
            this.code = code;
        }

        public int getValue() {
            return code;
        }

        /** A code that names no kind gives UNKNOWN. */
        public static Kind from(int code) {
            for (Kind kind : values()) {
                if (kind.code == code) {
                    return kind;
                }
            }
            return UNKNOWN;
        }
    }

}
