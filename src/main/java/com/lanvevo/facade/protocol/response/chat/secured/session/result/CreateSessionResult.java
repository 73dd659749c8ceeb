package com.lanvevo.facade.protocol.response.chat.secured.session.result;

/**
 * The answer to a request for a secured (self-destructing) chat: who asked, with whom, and
 * either the new session's id or the error code that refused it.
 */
public class CreateSessionResult {

    private final long requesterId;
    private final long userId;
    private final long sessionId;
    private final int errorCode;

    public CreateSessionResult(long requesterId, long userId, long sessionId, int errorCode) {
        this.requesterId = requesterId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.errorCode = errorCode;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public long getUserId() {
        return userId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** Error code 0 means the session was created. */
    public boolean isSuccess() {
        return errorCode == 0;
    }
}
