package com.core.framework.runtime.core.dispatch;

import com.lanvevo.chat.data.store.message.MessageStore;
import com.lanvevo.chat.protocol.net.socket.command.group.chat.option.apply.ApplyOptionRequest;

/**
 * RequestDispatcher.
 */
public class RequestDispatcher {
    public void dispatch(ApplyOptionRequest a0) {
    }

    public static MessageStore getInstance() {
        return null;
    }
}
