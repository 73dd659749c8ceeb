package com.lanvevo.facade.manager;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.CreateTransferRequest;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.ReceiptRequest;
import com.lanvevo.wallet.CreateTransRequest;
import com.lanvevo.wallet.GetTransReceiptRequest;
import com.lanvevo.wallet.GetTransRequest;
import com.lanvevo.wallet.ReagainTransRequest;

/**
 * Sends the wallet's transfer requests and keeps the wallet config the server last sent.
 */
public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private volatile ConfigSink config;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Creates a transfer; the listener gets the server's reply. */
    public void sendRequest(MessageListener listener, CreateTransferRequest request) {
        new CreateTransRequest(listener, request).dispatchResult();
    }

    /** Receives (or refunds) a transfer. */
    public void sendRequest(MessageListener listener, ReceiptRequest request) {
        new GetTransReceiptRequest(listener, request).dispatchResult();
    }

    public void queryTransferReceipt(MessageListener listener, String transferId) {
        new GetTransRequest(listener, transferId).dispatchResult();
    }

    /** Reminds the receiver of a transfer that is still waiting. */
    public void remindTransfer(MessageListener listener, String transferId) {
        new ReagainTransRequest(listener, transferId).dispatchResult();
    }

    public void setConfig(ConfigSink config) {
        this.config = config;
    }

    /** The wallet settings last stored by setConfig, or null. */
    public ConfigSink getConfig() {
        return config;
    }

}
