package com.lanvevo.facade.protocol.packet.http.api.response.history;

/** The answer to a private chat history request: whether it succeeded. */
public class ResponseEvent {
    private final boolean success;

    public ResponseEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
