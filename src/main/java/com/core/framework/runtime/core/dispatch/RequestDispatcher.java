package com.core.framework.runtime.core.dispatch;

import com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply.ApplyOptionRequest;
import com.platform.common.im.core.net.ConnectionBase;

/**
 * Hands a socket request to the long connection.
 */
public class RequestDispatcher {
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    public void dispatch(ApplyOptionRequest request) {
        ConnectionBase.getInstance().send(request);
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }
}
