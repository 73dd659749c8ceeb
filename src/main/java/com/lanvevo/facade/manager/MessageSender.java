package com.lanvevo.facade.manager;

import com.core.base.network.api.request.callback.RequestCallback;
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
 * MessageSender.
 */
public class MessageSender {
    private static final MessageSender INSTANCE = new MessageSender();

    public void cancelTransfer(RequestCallback a0, TransferRequest a1) {
    }

    public void confirmTransfer(RequestCallback a0, TransferRequest a1) {
    }

    public Object fetchPocketList(RequestCallback a0, PocketListQuery a1) {
        return null;
    }

    public ConfigSink getConfigSink() {
        return null;
    }

    public static MessageSender getInstance() {
        return INSTANCE;
    }

    public long getServerTime() {
        return 0;
    }

    public void refundTransfer(RequestCallback a0, TransferRequest a1) {
    }

    public void removePocketList(RequestCallback a0, PocketListRemoval a1) {
    }

    public void sendAccountInfo(RequestCallback a0, AccountInfoRequest a1) {
    }

    public void sendAvatar(RequestCallback a0, AvatarRequest a1) {
    }

    public void sendBind(RequestCallback a0, BindRequest a1) {
    }

    public void sendBroadcast(RequestCallback a0, int a1, String a2, String a3, String a4) {
    }

    public void sendChannel(RequestCallback a0, ChannelRequest a1) {
    }

    public void sendContact(RequestCallback a0, ContactRequest a1) {
    }

    public void sendFriendRequest(RequestCallback a0, FriendRequest a1) {
    }

    public void sendHongbao(RequestCallback a0, HongbaoRequest a1) {
    }

    public void sendJoin(RequestCallback a0, JoinRequest a1) {
    }

    public void sendNotice(RequestCallback a0, String a1, int a2, String a3) {
    }

    public void sendPayBill(RequestCallback a0, PayBill a1) {
    }

    public void sendPayRefund(RequestCallback a0, PayRefund a1) {
    }

    public void sendPayment(RequestCallback a0, String a1, String a2, String a3, String a4, long a5) {
    }

    public void sendPocketList(RequestCallback a0, PocketListRequest a1) {
    }

    public void sendQuota(RequestCallback a0, QuotaRequest a1) {
    }

    public void sendSettings(RequestCallback a0, SettingsRequest a1) {
    }

    public void sendStatus(RequestCallback a0, String a1) {
    }

    public void sendSync(RequestCallback a0) {
    }

    public void sendTransfer(RequestCallback a0, TransferRequest a1) {
    }

    public void sendWithdraw(RequestCallback a0, WithdrawRequest a1) {
    }

    public void updatePocketList(RequestCallback a0, PocketListUpdate a1) {
    }
}
