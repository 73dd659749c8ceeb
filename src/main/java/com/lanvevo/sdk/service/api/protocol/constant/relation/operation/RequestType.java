package com.lanvevo.sdk.service.api.protocol.constant.relation.operation;

/**
 * The codes a chat request ("rtp", "tp") is sent with: which kind of chat it is about and what is
 * done to it.
 */
public final class RequestType {

    private RequestType() {
    }

    /** The kind of chat ("rtp"). */
    public enum ResourceType {
        PRIVATE(1),
        GROUP(2),
        SECURED(3);

        private final int value;

        ResourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** What is done ("tp"). */
    public enum Operation {
        SET(1),
        CANCEL(2);

        private final int value;

        Operation(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
