package com.shared.api.im.protocol.data.request.conversation;

/**
 * IdSpan.
 */
public class IdSpan {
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
