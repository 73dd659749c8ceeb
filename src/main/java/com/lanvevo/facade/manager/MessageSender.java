package com.lanvevo.facade.manager;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.wallet.GetAccountRequest;
import com.lanvevo.wallet.GetChannelRequest;
import com.lanvevo.wallet.GetFinancialRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.AvatarRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.BindRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.ContactRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.FriendRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.HongbaoRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.JoinRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListQuery;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListRemoval;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListUpdate;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.QuotaRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.SettingsRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.TransferRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay.PayBill;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay.PayRefund;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;

/**
 * The wallet requests behind MessageSendFacade: queries go to the wallet's HTTP requests; whatever
 * moves money (transfers, red packets, payments, withdrawals) is billing, which is not part of this
 * build, so it is always answered as failed (result code -1) and nothing is ever reported as paid.
 */
public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public void cancelTransfer(RequestCallback callback, TransferRequest request) {
        refuse(callback);
    }

    public void confirmTransfer(RequestCallback callback, TransferRequest request) {
        refuse(callback);
    }

    public Object fetchPocketList(RequestCallback a0, PocketListQuery a1) {
        return null;
    }

    /** The wallet settings fetched last, or null before the first fetch. */
    public ConfigSink getConfigSink() {
        return RequestManager.getInstance().getConfig();
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return AvatarUrlHelper.getServerTime();
    }

    public void refundTransfer(RequestCallback callback, TransferRequest request) {
        refuse(callback);
    }

    public void removePocketList(RequestCallback a0, PocketListRemoval a1) {
    }

    /** The wallet account's balance and password flag; the reply is an AccountInfoResponse. */
    public void sendAccountInfo(RequestCallback callback, AccountInfoRequest request) {
        new GetAccountRequest(callback, request).dispatchResult();
    }

    public void sendAvatar(RequestCallback a0, AvatarRequest a1) {
    }

    public void sendBind(RequestCallback a0, BindRequest a1) {
    }

    public void sendBroadcast(RequestCallback a0, int a1, String a2, String a3, String a4) {
    }

    /** The top-up and withdrawal channels. */
    public void sendChannel(RequestCallback callback, ChannelRequest request) {
        new GetChannelRequest(callback, request).dispatchResult();
    }

    public void sendContact(RequestCallback a0, ContactRequest a1) {
    }

    public void sendFriendRequest(RequestCallback a0, FriendRequest a1) {
    }

    public void sendHongbao(RequestCallback callback, HongbaoRequest request) {
        refuse(callback);
    }

    public void sendJoin(RequestCallback a0, JoinRequest a1) {
    }

    public void sendNotice(RequestCallback a0, String a1, int a2, String a3) {
    }

    public void sendPayBill(RequestCallback callback, PayBill bill) {
        refuse(callback);
    }

    public void sendPayRefund(RequestCallback callback, PayRefund refund) {
        refuse(callback);
    }

    public void sendPayment(RequestCallback callback, String text, String states, String channelTag,
            String platformTag, long seconds) {
        refuse(callback);
    }

    /** One page of balance records; the reply is a BalanceDetailSink. */
    public void sendPocketList(RequestCallback callback, PocketListRequest page) {
        new GetFinancialRequest(callback, page).dispatchResult();
    }

    public void sendQuota(RequestCallback a0, QuotaRequest a1) {
    }

    public void sendSettings(RequestCallback a0, SettingsRequest a1) {
    }

    public void sendStatus(RequestCallback a0, String a1) {
    }

    public void sendSync(RequestCallback a0) {
    }

    public void sendTransfer(RequestCallback callback, TransferRequest request) {
        refuse(callback);
    }

    public void sendWithdraw(RequestCallback callback, WithdrawRequest request) {
        refuse(callback);
    }

    public void updatePocketList(RequestCallback a0, PocketListUpdate a1) {
    }

    /** Money is not moved in this build: the answer is a failure. */
    private void refuse(RequestCallback callback) {
        callback.onMessage(new BaseMessage());
    }
}
