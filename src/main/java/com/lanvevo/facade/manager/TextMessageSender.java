package com.lanvevo.facade.manager;

import com.core.base.network.api.request.callback.RequestCallback;

/**
 * TextMessageSender.
 */
public class TextMessageSender {
    public static TextMessageSender getInstance() {
        return null;
    }

    public void send(RequestCallback a0, String a1, String a2, int a3) {
    }
}
