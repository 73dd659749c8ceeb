package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.chat.manager.BaseChatManager.MessageSender;
import com.lanvevo.chat.model.message.GroupMessage;
import com.platform.common.core.lib.result.ApiResult;

/**
 * MessageDispatcher.
 */
public class MessageDispatcher extends MessageSender {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    public void cancel(String a0) {
    }

    public ApiResult dispatch(RequestCallback a0) {
        return null;
    }

    public ApiResult dispatch(Object a0, RequestCallback a1) {
        return null;
    }

    public void enqueue(GroupMessage a0) {
    }

    /** Sends a group message now: queued, then the queue is flushed unless it is held. */
    public void dispatch(GroupMessage message, boolean sendNow, boolean hold) {
        enqueue(message);
        if (sendNow && !hold) {
            flush();
        }
    }

    public void flush() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public Object markRead(long a0, long a1) {
        return null;
    }

    public Object remove(long a0, long a1) {
        return null;
    }

    public void track(long a0, long a1, String a2, int a3) {
    }
}
