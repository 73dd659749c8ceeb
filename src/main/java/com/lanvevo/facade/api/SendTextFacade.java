package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.facade.manager.TextMessageSender;

/**
 * Singleton facade for sending text through TextMessageSender.
 */
public class SendTextFacade {

    private static class Holder {
        private static final SendTextFacade instance = new SendTextFacade();
    }

    private SendTextFacade() {
    }

    public static SendTextFacade getInstance() {
        return Holder.instance;
    }

    private TextMessageSender getSender() {
        return TextMessageSender.getInstance();
    }

    public void sendText(RequestCallback channel, String text, String tag) {
        // The two send methods differ only in the last argument passed on: 2 here, 0 in
        // sendTextQuiet.
        getSender().send(channel, text, tag, 2);
    }

    public void sendTextQuiet(RequestCallback channel, String text, String tag) {
        getSender().send(channel, text, tag, 0);
    }

}
