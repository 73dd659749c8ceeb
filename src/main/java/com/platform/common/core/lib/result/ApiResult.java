package com.platform.common.core.lib.result;

/**
 * Handle of one request sent to the server. Callers keep it to cancel the request or, through
 * its identity hash, to find again what they stored for it when the reply's session comes back.
 */
public class ApiResult {

    private volatile boolean cancelled;

    /** A cancelled request still runs, but its reply is no longer delivered. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
