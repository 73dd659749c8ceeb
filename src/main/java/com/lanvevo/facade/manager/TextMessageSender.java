package com.lanvevo.facade.manager;

import com.core.base.network.api.request.callback.RequestCallback;

/**
 * TextMessageSender.
 */
public class TextMessageSender {
    private static final TextMessageSender INSTANCE = new TextMessageSender();

    public static TextMessageSender getInstance() {
        return INSTANCE;
    }

    public void send(RequestCallback a0, String a1, String a2, int a3) {
    }
}
