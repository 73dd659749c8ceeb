package com.shared.api.im.protocol.data.request.conversation;

/**
 * The four message ids that bound a span the client has synced.
 */
public class IdSpan {
    private final long firstId;
    private final long secondId;
    private final long thirdId;
    private final long fourthId;

    public IdSpan(long firstId, long secondId, long thirdId, long fourthId) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
        this.fourthId = fourthId;
    }

    public long getFirstId() {
        return firstId;
    }

    public long getFourthId() {
        return fourthId;
    }

    public long getSecondId() {
        return secondId;
    }

    public long getThirdId() {
        return thirdId;
    }
}
