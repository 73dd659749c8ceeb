/*
 * Routes wallet and payment calls in two ways. Methods that take a RequestCallback are forwarded
 * unchanged to the MessageSender singleton. Methods that take a MessageListener build a wallet
 * request from the caller's fields and start it with dispatchResult (checkPayQrCode uses
 * buildQuery), so the reply reaches the listener instead of being returned. Wallet settings are
 * read back from RequestManager, so getConfig and the limits derived from it depend on a settings
 * fetch having run first.
 */
package com.lanvevo.facade.api;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.lanvevo.app.net.api.client.model.query.wallet.RechargeRequest;
import com.lanvevo.core.network.api.protocol.model.entity.account.AccountIdRequest;
import com.lanvevo.facade.manager.RequestManager;
import com.lanvevo.wallet.DeleteOrderRecordRequest;
import com.lanvevo.wallet.GetAccountRequest;
import com.lanvevo.wallet.GetCashRequest;
import com.lanvevo.wallet.GetChannelRequest;
import com.lanvevo.wallet.GetConfigRequest;
import com.lanvevo.wallet.GetCustomerServicesRequest;
import com.lanvevo.wallet.GetFinancialRequest;
import com.lanvevo.wallet.GetWalletInfoRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.UserIdRequest;
import com.lanvevo.app.net.api.client.model.query.wallet.AmountOrderRequest;
import com.lanvevo.client.service.messaging.protocol.api.wallet.account.AccountQrcodePayRequest;
import com.lanvevo.client.service.messaging.protocol.entity.request.wallet.account.AccountQrcodePayParams;
import com.lanvevo.wallet.CashAccountRequest;
import com.lanvevo.wallet.CreateGameCashRequest;
import com.lanvevo.wallet.CreateRechargeOrderRequest;

import com.core.base.network.api.request.callback.RequestCallback;
import com.lanvevo.facade.manager.MessageSender;
import com.lanvevo.app.net.api.client.model.query.wallet.AccountInfoRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.AvatarRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.BindRequest;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.ChannelRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.ContactRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.FriendRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.HongbaoRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.JoinRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListQuery;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListRemoval;
import com.lanvevo.framework.service.pay.core.model.request.wallet.PocketListRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.PocketListUpdate;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.QuotaRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.SettingsRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.TransferRequest;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay.PayBill;
import com.lanvevo.facade.protocol.api.client.outgoing.request.message.pay.PayRefund;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;

public class MessageSendFacade {

    private static class Holder {
        private static final MessageSendFacade instance = new MessageSendFacade();
    }

    private MessageSendFacade() {
    }

    public static MessageSendFacade getInstance() {
        return Holder.instance;
    }

    private MessageSender getSender() {
        return MessageSender.getInstance();
    }

    /**
     * The four pocket-list calls differ only in the request type they carry; each goes to the
     * MessageSender method of the same purpose.
     */
    public void sendPocketList(RequestCallback channel, PocketListRequest pocketList) {
        getSender().sendPocketList(channel, pocketList);
    }

    public void fetchPocketList(RequestCallback channel, PocketListQuery pocketList) {
        getSender().fetchPocketList(channel, pocketList);
    }

    public void updatePocketList(RequestCallback channel, PocketListUpdate pocketList) {
        getSender().updatePocketList(channel, pocketList);
    }

    public void removePocketList(RequestCallback channel, PocketListRemoval pocketList) {
        getSender().removePocketList(channel, pocketList);
    }

    /**
     * This goes through MessageSender with a RequestCallback, while requestAccountInfo sends the
     * same AccountInfoRequest type directly as a GetAccountRequest.
     */
    public void sendAccountInfo(RequestCallback channel, AccountInfoRequest accountInfo) {
        getSender().sendAccountInfo(channel, accountInfo);
    }

    // ---- wallet queries: each goes to its wallet request; the replies carry the server's data

    /** The wallet account's balance and password flag; the reply is an AccountInfoResponse. */
    public void requestAccountInfo(MessageListener listener, AccountInfoRequest accountInfo) {
        new GetAccountRequest(listener, accountInfo).dispatchResult();
    }

    public void send(MessageListener listener, AccountInfoRequest accountInfo) {
        // An overload of requestAccountInfo; which send overload runs depends on the request
        // argument's static type.
        requestAccountInfo(listener, accountInfo);
    }

    /** The user's wallet account id; the reply is a ClientSink. */
    public void send(MessageListener listener, AccountIdRequest request) {
        // Only the account id is taken from the AccountIdRequest; it is rewrapped as a
        // UserIdRequest for GetWalletInfoRequest.
        new GetWalletInfoRequest(listener, new UserIdRequest(request.getAccountId())).dispatchResult();
    }

    /** Sends the code that resets the pay password (smsverify/api/sendvcodebyuid); the reply is a ResultSink. */
    public void send(MessageListener listener, com.lanvevo.facade.protocol.data.server.message.request.wallet.SendVerifyCodeRequest request) {
        // Only the language and the user id are read from the request, in that order, into a
        // PayLangRequest.
        new com.lanvevo.wallet.SendVcodeByUidRequest(listener,
                new com.lanvevo.core.network.api.protocol.model.entity.account.PayLangRequest(request.getLang(), request.getUserId()))
                .dispatchResult();
    }

    /** Checks that code (smsverify/api/checkvcodebyuid); the reply is a ResultSink whose code is "0" when it matches. */
    public void send(MessageListener listener, com.lanvevo.facade.protocol.data.server.message.request.wallet.CheckVerifyCodeRequest request) {
        // Passes the user id and the entered code, in that order, to VcodeRequest.
        new com.lanvevo.wallet.CheckVerifyCodeRequest(listener,
                new com.lanvevo.app.net.api.client.model.query.wallet.VcodeRequest(request.getUserId(), request.getCode()))
                .dispatchResult();
    }

    /** The bank cards or Alipay accounts bound to the wallet (wallet card/get); the reply is an AccountInfoResponse. */
    public void send(MessageListener listener, com.lanvevo.facade.protocol.data.server.message.request.wallet.AccountListRequest request) {
        // Only the account id and the type are copied into a CardTypeRequest.
        new com.lanvevo.wallet.GetCardRequest(listener,
                new com.lanvevo.app.net.api.client.model.query.wallet.CardTypeRequest(request.getAccountId(), request.getType()))
                .dispatchResult();
    }

    /** Unbinds one bank card or Alipay account (wallet card/del). */
    public void send(MessageListener listener, com.lanvevo.facade.protocol.data.server.message.request.wallet.DeleteAccountRequest request) {
        // Names the entry to unbind by its account id plus its card id.
        new com.lanvevo.wallet.DeleteCardRequest(listener,
                new com.lanvevo.app.net.api.client.model.query.wallet.CardBindRequest(request.getAccountId(), request.getCardId()))
                .dispatchResult();
    }

    /** Binds a bank card or Alipay account to the wallet (wallet card/add); the reply is a BankCardSink. */
    public void addBankCard(MessageListener listener, com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest request) {
        // The shared send path for both addBankCard forms and for addAlipayAccount; the request
        // goes out exactly as the caller built it.
        new com.lanvevo.wallet.AddCardRequest(listener, request).dispatchResult();
    }

    /**
     * Maps the client-side card form field by field onto the wallet's BankCardRequest: card number
     * becomes account number, sub-bank becomes branch name, phone becomes phone number, and the
     * other fields keep their names. The common addBankCard path then sends it.
     */
    public void addBankCard(MessageListener listener, com.lanvevo.facade.proto.client.core.model.request.wallet.AddBankCardRequest card) {
        com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest request = new com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest();
        request.setAccountId(card.getAccountId());
        request.setAccountNumber(card.getCardNumber());
        request.setAccountType(card.getType());
        request.setHolderName(card.getHolderName());
        request.setBankName(card.getBankName());
        request.setBranchName(card.getSubBank());
        request.setBankCode(card.getBankCode());
        request.setPhoneNumber(card.getPhone());
        addBankCard(listener, request);
    }

    /**
     * Alipay accounts use the same BankCardRequest and the same send path as bank cards, but only
     * account id, account, account type and real name are set. Bank name, branch, bank code and
     * phone stay as a new BankCardRequest leaves them.
     */
    public void addAlipayAccount(MessageListener listener, com.lanvevo.facade.protocol.message.body.bean.request.wallet.AlipayAccountRequest account) {
        com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest request = new com.lanvevo.app.net.api.client.model.query.wallet.BankCardRequest();
        request.setAccountId(account.getAccountId());
        request.setAccountNumber(account.getAccount());
        request.setAccountType(account.getAccountType());
        request.setHolderName(account.getRealName());
        addBankCard(listener, request);
    }

    public void requestAccountProfile(MessageListener listener, String accountId) {
        // Delegates to fetchWalletInfo, so the listener hears a GetConfigRequest reply.
        fetchWalletInfo(listener, accountId);
    }

    /**
     * Refreshes the wallet settings (fees, quotas) of the account; GetConfigRequest keeps a
     * successful reply in RequestManager, where getConfig reads it.
     */
    public void fetchWalletInfo(MessageListener listener, String accountId) {
        // Wraps the account id string in an AccountIdRequest for GetConfigRequest.
        new GetConfigRequest(listener, new AccountIdRequest(accountId)).dispatchResult();
    }

    /** The last wallet settings fetched, or null before the first successful fetch. */
    public ConfigSink getConfig() {
        // Reads whatever RequestManager currently holds and makes no network call; callers that
        // need current values call fetchWalletInfo first.
        return RequestManager.getInstance().getConfig();
    }

    public ConfigSink getWithdrawConfig() {
        // Returns the same object as getConfig, null included; getWithdrawFee does the same.
        return getConfig();
    }

    public ConfigSink getWithdrawFee() {
        return getConfig();
    }

    /** The most one top-up may be, in hundredths; 0 while the settings are not loaded. */
    public long getMaxRechargeAmount() {
        ConfigSink config = getConfig();
        // Guards against null: before any settings are loaded the limit reads 0 instead of
        // throwing, and with a loaded once-max of 50000 the result is 50000.
        return config == null ? 0L : config.getOnceMaxAmount();
    }

    /** One page of withdrawal records; the reply is a CashRecordSink. */
    public void queryCashRecords(MessageListener listener, PocketListRequest page) {
        // Withdrawal records and balance records both take a PocketListRequest page, but they go
        // to GetCashRequest and GetFinancialRequest respectively.
        new GetCashRequest(listener, page).dispatchResult();
    }

    /** One page of balance records; the reply is a BalanceDetailSink. */
    public void queryPocketList(MessageListener listener, PocketListRequest page) {
        new GetFinancialRequest(listener, page).dispatchResult();
    }

    public void queryChannels(MessageListener listener, ChannelRequest request) {
        new GetChannelRequest(listener, request).dispatchResult();
    }

    public void getCustomServices(MessageListener listener) {
        new GetCustomerServicesRequest(listener).dispatchResult();
    }

    /** Deletes an order record (withdrawal or balance line) from the lists. */
    public void deleteRecord(MessageListener listener, WithdrawRequest request) {
        // Takes a WithdrawRequest, the same type that withdraw sends.
        new DeleteOrderRecordRequest(listener, request).dispatchResult();
    }

    /** Withdraws to a bank card or Alipay account (wallet account/cash). */
    public void withdraw(MessageListener listener, WithdrawRequest request) {
        new CashAccountRequest(listener, request).dispatchResult();
    }

    /** Creates a top-up order (wallet recharge_order/create); the reply is a PayResponse. */
    public void createRecharge(MessageListener listener, RechargeRequest request) {
        new CreateRechargeOrderRequest(listener, request).dispatchResult();
    }

    /** Pays a game's order from the wallet (wallet game/cash/create). */
    public void pay(MessageListener listener, String appId, String callbackUrl, String option, String remark, long amount) {
        // The amount goes over as its decimal text, so 1500 becomes "1500". It is placed ahead of
        // app id, callback URL, option and remark.
        new CreateGameCashRequest(listener, new AmountOrderRequest(String.valueOf(amount), appId, callbackUrl, option, remark)).dispatchResult();
    }

    public void sendSettings(RequestCallback channel, SettingsRequest settings) {
        getSender().sendSettings(channel, settings);
    }

    public void sendQuota(RequestCallback channel, QuotaRequest quota) {
        getSender().sendQuota(channel, quota);
    }

    public void sendAvatar(RequestCallback channel, AvatarRequest avatar) {
        getSender().sendAvatar(channel, avatar);
    }

    public void sendTransfer(RequestCallback channel, TransferRequest request) {
        // The four transfer calls (send, confirm, refund, cancel) take the same TransferRequest
        // type and differ only in the MessageSender method they call.
        getSender().sendTransfer(channel, request);
    }

    public void confirmTransfer(RequestCallback channel, TransferRequest request) {
        getSender().confirmTransfer(channel, request);
    }

    public void sendContact(RequestCallback channel, ContactRequest contact) {
        getSender().sendContact(channel, contact);
    }

    public void sendWithdraw(RequestCallback channel, WithdrawRequest redPacket) {
        // Passes the WithdrawRequest on to MessageSender.sendWithdraw; unlike withdraw, the reply
        // goes to the RequestCallback rather than to a listener.
        getSender().sendWithdraw(channel, redPacket);
    }

    public void sendRequest(RequestCallback channel) {
        // Forwards to MessageSender.sendSync, with the channel as the only argument.
        getSender().sendSync(channel);
    }

    /** Checks a scanned payment QR code (order id, order type value, code number) with the wallet (account/qrcode/pay). */
    public void checkPayQrCode(MessageListener listener, String orderId, int orderType, String qrCodeNumber) {
        // Started with buildQuery, not with dispatchResult like the other wallet requests here.
        new AccountQrcodePayRequest(listener, new AccountQrcodePayParams(orderId, orderType, qrCodeNumber)).buildQuery();
    }

    public void refundTransfer(RequestCallback channel, TransferRequest request) {
        getSender().refundTransfer(channel, request);
    }

    public void sendHongbao(RequestCallback channel, HongbaoRequest redPacket) {
        getSender().sendHongbao(channel, redPacket);
    }

    public void cancelTransfer(RequestCallback channel, TransferRequest request) {
        getSender().cancelTransfer(channel, request);
    }

    public void sendBind(RequestCallback channel, BindRequest bind) {
        getSender().sendBind(channel, bind);
    }

    public void sendFriendRequest(RequestCallback channel, FriendRequest request) {
        getSender().sendFriendRequest(channel, request);
    }

    public void sendPayBill(RequestCallback channel, PayBill pay) {
        getSender().sendPayBill(channel, pay);
    }

    public void sendPayRefund(RequestCallback channel, PayRefund refund) {
        getSender().sendPayRefund(channel, refund);
    }

    public void sendChannel(RequestCallback channel, ChannelRequest request) {
        getSender().sendChannel(channel, request);
    }

    public void sendJoin(RequestCallback channel, JoinRequest request) {
        getSender().sendJoin(channel, request);
    }

    public void sendPayment(RequestCallback channel, String text, String states, String channelTag, String platformTag, long seconds) {
        // All six values pass through unchanged and in the same order.
        getSender().sendPayment(channel, text, states, channelTag, platformTag, seconds);
    }

    public void sendStatus(RequestCallback channel, String payload) {
        getSender().sendStatus(channel, payload);
    }

    public ConfigSink getConfigSink() {
        // Read from MessageSender, whereas getConfig reads RequestManager.
        return getSender().getConfigSink();
    }

    public long getServerTime() {
        // Returns MessageSender's value as it stands at the moment of the call.
        return getSender().getServerTime();
    }

    public void sendBroadcast(RequestCallback channel, int id, String gid, String uid, String link) {
        getSender().sendBroadcast(channel, id, gid, uid, link);
    }

    public void sendNotice(RequestCallback channel, String title, int id, String text) {
        getSender().sendNotice(channel, title, id, text);
    }

}
