/*
 * Shows the details of one transfer taken from a chat message and lets each side act on it. The
 * TransferCreateContent from the intent supplies the transfer number, which loadReceipt uses to
 * query the server before storing the TransferReceipt. showReceipt then lays out the screen by
 * status, branching on whether the current user is the recipient. The receipt button accepts the
 * transfer, while the operation text opens the wallet, sends a reminder or refunds, depending on
 * status and role. A status listener reloads the receipt when a timeout event arrives for the same
 * transfer number.
 */
package yx.parrot.im.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.foundation.app.event.status.StatusEvent;
import com.app.chat.message.model.content.types.TransferCreateContent;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.manager.RequestManager;
import com.lanvevo.facade.protocol.api.business.pay.request.transfer.ReceiptRequest;
import com.lanvevo.core.service.api.protocol.response.model.wallet.TransferReceipt;
import com.yunzhanghu.redpacketui.utils.DateUtils;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.WalletActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;

public class TransferReceiptActivity extends ShanLiaoActivityWithBack {

    /**
     * The serialized message content is the one extra every request depends on, for its transfer
     * number and sender id; the other two extras are only stored in fields.
     */
    public static final String EXTRA_MESSAGE_CONTENT = "EXTRA_MESSAGE_CONTENT";
    public static final String EXTRA_TO_USER_NAME = "EXTRA_TO_USER_NAME";
    public static final String EXTRA_MSG_UUID = "EXTRA_MSG_UUID";

    private ImageView headerImage;
    private TextView nameView;
    private TextView amountView;
    private Button receiptButton;
    private TextView transferTimeView;
    private TextView receiptTimeView;
    private TextView timeoutHintView;
    private TextView operationView;
    private LinearLayout timeoutLayout;

    private TransferCreateContent message;

    private String msgUuid;
    private String toUserName;

    /**
     * Null until the first successful query; onOperationBtnClick does nothing while it is null.
     */
    private TransferReceipt transferReceipt;

    /**
     * Latest known send time in milliseconds, used to throttle reminders; it is only ever raised.
     */
    private long latestReceiptTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ml_activity_transfer_receipt);
        setShanliaoTitle(R.string.activity_transfer_detail);
        initIntentData();
        bindViews();
        // Runs after initIntentData, because the query uses message.getTransNo().
        loadReceipt();

    }

    /**
     * Queries the receipt by transfer number. On the main thread it dismisses the loading dialog,
     * then either stores and shows the receipt or toasts the server error. The status listener
     * calls it again, so it can run several times for one screen.
     */
    private void loadReceipt() {

        RequestManager.getInstance().queryTransferReceipt(new MessageListener() {
            @Override
            public void onMessage(final BaseMessage response) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        if (response.isSuccess()) {
                            transferReceipt = (TransferReceipt) response;

                            // When the server gives no recipient nickname, the local contact
                            // display name is used instead. Only in this branch is the operation
                            // text set early for statuses 103 and 104.
                            if (TextUtils.isEmpty(transferReceipt.getToNickName())) {
                                String toName = ContactManager.getInstance().getDisplayName(transferReceipt.getToUid());
                                transferReceipt.setToNickName(toName);

                                if (transferReceipt.getStatus() == 103
                                    || transferReceipt.getStatus() == 104) {
                                    operationView.setText(R.string.transfer_to_wallet);
                                }
                            }

                            showReceipt();

                        } else {
                            showToast(ResponseToasts.getErrorMessage(TransferReceiptActivity.this, response));
                        }
                    }
                });
            }
        }, message.getTransNo());

    }


    /**
     * Resets the receipt button to hidden and the header image to visible, then fills in the texts
     * by status: 102 received, 103 refused, 104 timed out, 101 waiting. Comparing toUid with the
     * current user's id decides the wording and which actions appear, so the same screen serves
     * sender and recipient.
     */
    private void showReceipt() {
        amountView.setText(AppUtils.formatMoney(transferReceipt.getPrice()));
        receiptButton.setVisibility(View.GONE);
        headerImage.setVisibility(View.VISIBLE);

        switch (transferReceipt.getStatus()) {
            case 102:// 已收款
                headerImage.setImageResource(R.drawable.ml_setting_wallet_recharge_suc);

                // The sender sees the recipient's nickname in the header; the recipient sees the
                // plain success text.
                String headerName = (transferReceipt.getToUid() != AccountManager2.getInstance().getUserId()) ?
                    String.format(getResources().getString(R.string.transfer_successed_with_name),
                        transferReceipt.getToNickName()) :
                    getResources().getString(R.string.transfer_successed);

                nameView.setText(headerName);

                String createTimeString = String
                    .format(getResources().getString(R.string.transfer_receipt_create_time),
                        DateUtils.getFullDateFormat(transferReceipt.getSendTime()));
                // getReceiveTime is turned into a string by concatenation, matching the string
                // send time passed to DateUtils.
                String receiptTimeString = String.format(
                    getResources().getString(R.string.transfer_receipt_receive_time),
                    DateUtils.getFullDateFormat(transferReceipt.getReceiveTime() + ""));
                transferTimeView.setText(createTimeString);
                receiptTimeView.setVisibility(View.VISIBLE);
                receiptTimeView.setText(receiptTimeString);

                timeoutLayout.setVisibility(View.GONE);

                break;

            case 103:// 已拒绝
                headerImage.setImageResource(R.drawable.ml_transfer_tuihuan);

                String refundHeaderName = getResources().getString(R.string
                        .transfer_refuse_refund);

                nameView.setText(refundHeaderName);

                // On the sender side this shows the refunded hint, a transfer-to-wallet action and
                // the hint area; on the recipient side only the hint text changes.
                if (transferReceipt.getToUid() != AccountManager2.getInstance().getUserId()) {
                    timeoutHintView
                        .setText(getResources().getString(R.string.refundedi));
                    operationView.setText(getResources().getString(R.string.transfer_to_wallet));
                    timeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    timeoutHintView.setText(UiUtils.getString(R.string.refunded));
                }

                createTimeString = String
                    .format(getResources().getString(R.string.transfer_receipt_create_time),
                        DateUtils.getFullDateFormat(transferReceipt.getSendTime()));

                // Refused transfers reuse the timeout-time label for the receive time.
                String refundTimeString = String.format(
                    getResources().getString(R.string.transfer_timeout_time),
                    DateUtils.getFullDateFormat(transferReceipt.getReceiveTime() + ""));
                transferTimeView.setText(createTimeString);
                receiptTimeView.setVisibility(View.VISIBLE);
                receiptTimeView.setText(refundTimeString);

                break;

            case 104:// 已超时
                headerImage.setImageResource(R.drawable.ml_combined_shape);

                String timeoutHeaderName = getResources().getString(R.string.transfer_timeout_refund);
                nameView.setText(timeoutHeaderName);

                // Same split as the refused case: only the sender gets the wallet action and the
                // visible hint area.
                if (transferReceipt.getToUid() != AccountManager2.getInstance().getUserId()) {
                    timeoutHintView.setText(UiUtils.getString(R.string.moneytoi));
                    operationView.setText(getResources().getString(R.string.transfer_to_wallet));
                    timeoutLayout.setVisibility(View.VISIBLE);
                } else {
                    timeoutHintView.setText(UiUtils.getString(R.string.moneytoher));
                }

                createTimeString = String
                    .format(getResources().getString(R.string.transfer_receipt_create_time),
                        DateUtils.getFullDateFormat(transferReceipt.getSendTime()));

                refundTimeString = String.format(
                    getResources().getString(R.string.transfer_timeout_time),
                    DateUtils.getFullDateFormat(transferReceipt.getReceiveTime() + ""));
                transferTimeView.setText(createTimeString);
                receiptTimeView.setVisibility(View.VISIBLE);
                receiptTimeView.setText(refundTimeString);

                break;


            case 101:// 待收款
                String unreceiptNameString;

                // The sender sees the waiting text with the recipient's name and a hint about the
                // money coming back. The recipient sees the receipt button, and the operation text
                // is set to the receipt label, which leads to the refund branch of
                // onOperationBtnClick.
                if (transferReceipt.getToUid() != AccountManager2.getInstance().getUserId()) {
                    unreceiptNameString = String
                        .format(getResources().getString(R.string.transfer_wait_receipt),
                            transferReceipt.getToNickName());
                    timeoutHintView.setText(getResources().getString(R.string.transfer_time_back_to_me_hint));
                } else {
                    unreceiptNameString = getResources()
                        .getString(R.string.transfer_wait_me_receipt);
                    receiptButton.setVisibility(View.VISIBLE);
                    operationView.setText(getResources().getText(R.string.transfer_receipt));

                    timeoutHintView.setText(getResources().getString(R.string.transfer_time_back_hint));
                }

                nameView.setText(unreceiptNameString);

                createTimeString = String
                    .format(getResources().getString(R.string.transfer_receipt_create_time),
                        DateUtils.getFullDateFormat(transferReceipt.getSendTime()));
                transferTimeView.setText(createTimeString);
                // No receive time exists yet, so that line is hidden.
                receiptTimeView.setVisibility(View.GONE);

                timeoutLayout.setVisibility(View.VISIBLE);
                break;

            // Other statuses keep only what was set above: the amount, the hidden button and the
            // visible header.
            default:

                break;

        }
    }

    private void bindViews() {
        headerImage = (ImageView) findViewById(R.id.ivHeader);
        nameView = (TextView) findViewById(R.id.tvName);
        amountView = (TextView) findViewById(R.id.tvTransferAmount);
        receiptButton = (Button) findViewById(R.id.btTransferReceipt);
        transferTimeView = (TextView) findViewById(R.id.tvTansferTime);
        receiptTimeView = (TextView) findViewById(R.id.tvReceiptTime);
        timeoutHintView = (TextView) findViewById(R.id.tvTimeoutHint);
        timeoutLayout = (LinearLayout) findViewById(R.id.llTimeOutHint);
        operationView = (TextView) findViewById(R.id.tvOperation);
        // Operation clicks go through onOperationBtnClick, which ignores taps until a receipt has
        // loaded.
        operationView.setOnClickListener(v -> onOperationBtnClick(v));

    }

    private void initIntentData() {
        // The extra is cast to TransferCreateContent; the name and uuid extras are only kept in
        // fields.
        message = (TransferCreateContent) getIntent()
            .getSerializableExtra(EXTRA_MESSAGE_CONTENT);
        toUserName = getIntent().getStringExtra(EXTRA_TO_USER_NAME);
        msgUuid = getIntent().getStringExtra(EXTRA_MSG_UUID);

        Log.i("jdoe", "getIntentExtras messageContent:" + message);
    }

    /**
     * Accept handler bound from the layout. It sends a ReceiptRequest with the sender id, own
     * account id, device model, device id, transfer number and true. On success it hides the
     * button, finishes and toasts; on failure it only toasts.
     */
    public void onSureTransfer(View view) {
        // 确认收到转账
        String userId = (String) SharedPrefsUtil.get(this, "account_id", "0");

        // Same device id fallback as the refund path: SharedPrefsUtil is used when PreferenceStore
        // has none.
        String deviceId = PreferenceStore.getDeviceId();
        if (deviceId == null) {
            deviceId = SharedPrefsUtil.getDeviceId(this);
        }
        ReceiptRequest receiptRequest = new ReceiptRequest(message.getFromUserId(),
            Long.parseLong(userId),
            Build.MODEL, deviceId, message.getTransNo(), true);

        RequestManager.getInstance().sendRequest(new MessageListener() {
            @Override
            public void onMessage(final BaseMessage response) {
                ThreadUtils.runOnMainThread(() -> {
                    if (response.isSuccess()) {
                        receiptButton.setVisibility(View.GONE);
                        finish();
                        ToastUtils.show(TransferReceiptActivity.this, getString(R.string.transfer_receive_success));
                    } else {
                        ToastUtils.show(TransferReceiptActivity.this, getString(R.string.transfer_receive_error));
                    }
                });
            }
        }, receiptRequest);
    }

    /**
     * There are three outcomes. Statuses 103 and 104 open the wallet with no transition animation.
     * Otherwise a sender sends a reminder, throttled to five minutes from the send time, and a
     * recipient refunds with a ReceiptRequest whose accept flag is false.
     */
    public void onOperationBtnClick(View view) {
        if(transferReceipt == null){
            return;
        }
        if ((transferReceipt.getStatus() == 103)||(transferReceipt.getStatus() == 104)) {
            // 转至钱包
            Intent toWallet = new Intent(WalletActivity.getStartIntent(TransferReceiptActivity.this));
            this.startActivity(toWallet);
            overridePendingTransition(0, 0);

        } else {
            if (transferReceipt.getToUid() != AccountManager2.getInstance().getUserId()) {
                long currentTime = AvatarUrlHelper.currentTime();

                // An unparsable send time leaves tempTime at 0, so latestReceiptTime keeps its
                // previous value.
                long tempTime = 0L;
                try {
                    tempTime = Long.valueOf(transferReceipt.getSendTime());
                } catch (Exception e) {

                }
                // Example: a transfer sent at 1,000,000 ms and tapped at 1,120,000 ms gives
                // 120,000 < 300,000, so only the too-short toast appears; from 1,300,000 ms on,
                // the reminder is sent.
                if (tempTime > latestReceiptTime) {
                    latestReceiptTime = tempTime;
                }

                // 创建后五分钟内不能提醒
                if (currentTime - latestReceiptTime < 300000) {
                    ToastUtils.show(getContext(), getString(R.string.transfer_time_too_short));
                } else {
                    // The reminder is keyed by the receipt id, not the transfer number. Only
                    // result code 10044 produces a failure toast; other failures show nothing.
                    RequestManager.getInstance().remindTransfer(response -> {
                        if (response.isSuccess()) {
                            ToastUtils.show(this, getString(R.string.send_success));
                        } else {
                            if (response.getResultCode() == 10044) {
                                ToastUtils.show(this, getString(R.string.transfer_status_error));
                            }
                        }
                    }, transferReceipt.getId());
                }

            } else {
                // 退还转账
                String userId = (String) SharedPrefsUtil.get(this, "account_id", "0");

                String deviceId = PreferenceStore.getDeviceId();
                if (deviceId == null) {
                    deviceId = SharedPrefsUtil.getDeviceId(this);
                }
                // The refund uses the same request type as accepting, with the final flag set to
                // false.
                ReceiptRequest receiptRequest = new ReceiptRequest(message.getFromUserId(),
                    Long.parseLong(userId),
                    Build.MODEL, deviceId, message.getTransNo(), false);

                RequestManager.getInstance().sendRequest(new MessageListener() {
                    @Override
                    public void onMessage(final BaseMessage response) {
                        ThreadUtils.runOnMainThread(() -> {
                            // On success the button is hidden, a toast is shown and the screen
                            // closes; on failure only a toast appears.
                            if (response.isSuccess()) {
                                receiptButton.setVisibility(View.GONE);
                                ToastUtils.show(TransferReceiptActivity.this, getString(R.string.transfer_refuse_success));
                                 finish();
                            } else {
                                ToastUtils.show(TransferReceiptActivity.this, getString(R.string.transfer_refuse_error));
                            }

                        });
                    }
                }, receiptRequest);
            }
        }

    }

    /**
     * Supplies the event handler for this activity, so timeout status events reach StatusListener.
     */
    @Override
    protected RxEventHandler createPresenterFactory() {
        return new StatusListener();
    }

    private class StatusListener extends BaseStatusListener {

        @Override
        public void onStatusEvent(StatusEvent event) {
            // Ignores null events, null statuses and UNKNOWN. Only STATUS_TIME_OUT for this
            // message's transfer number triggers a reload of the receipt.
            if (event != null && event.getStatus() != null
                && event.getStatus() != StatusEvent.Status.UNKNOWN) {
                switch (event.getStatus()) {
                    case STATUS_TIME_OUT:
                        if (event.getTransferId().equals(message.getTransNo())) {
                            loadReceipt();
                        }
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
