/*
 * Sends text through the TextMessageSender singleton, and cancels virtual number orders with a
 * UCodeTask that is handed the listener.
 */
package com.lanvevo.facade.api;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.facade.manager.TextMessageSender;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.core.net.api.http.model.request.account.CodeRequest;
import com.lanvevo.f.o.a.b.c.request.UCodeTask;
import com.platform.common.core.lib.result.ApiResult;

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
        // The two send methods differ only in the final argument passed to TextMessageSender.send:
        // 2 here and 0 in sendTextQuiet.
        getSender().send(channel, text, tag, 2);
    }

    public void sendTextQuiet(RequestCallback channel, String text, String tag) {
        getSender().send(channel, text, tag, 0);
    }

    /** Cancels an unpaid virtual number order: its bill ("bid") and order ("oid") on yxvir/ucode. */
    public ApiResult cancelOrder(MessageListener listener, String orderId, String orderNumber) {
        // Note the argument order: CodeRequest takes the order number first, then the order id,
        // then true.
        return new UCodeTask(listener, new CodeRequest(orderNumber, orderId, true)).buildQuery();
    }
}
