package com.shared.api.im.protocol.data.request.conversation;

/**
 * IdRange.
 */
public class IdRange {
    public Object getFirstId() {
        return null;
    }

    public Object getFourthId() {
        return null;
    }

    public Object getSecondId() {
        return null;
    }

    public Object getThirdId() {
        return null;
    }
}
