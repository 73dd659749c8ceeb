package com.core.framework.runtime.core.dispatch;

import com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply.ApplyOptionRequest;

/**
 * RequestDispatcher.
 */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public void dispatch(ApplyOptionRequest a0) {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }
}
