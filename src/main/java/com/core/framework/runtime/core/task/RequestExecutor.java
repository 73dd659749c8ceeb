package com.core.framework.runtime.core.task;

import com.core.framework.runtime.core.result.RequestResult;
import com.platform.common.im.core.net.ConnectionBase;
import com.sdk.client.core.base.socket.protocol.outbound.command.Command;

/**
 * Runs a chat request: one that is a socket command goes over the long connection.
 */
public class RequestExecutor {
    public RequestResult execute(Object request) {
        if (request instanceof Command) {
            ConnectionBase.getInstance().send((Command) request);
        }
        return new RequestResult();
    }
}
