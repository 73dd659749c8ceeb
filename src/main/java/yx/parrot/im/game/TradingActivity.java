/*
 * Confirms a payment to a game from order JSON passed in the launching intent. The order is parsed
 * into a TradingRequest and shown with the game's name and icon. The confirm button checks the
 * pay-password flag and a maximum recharge amount, then opens a password prompt with request code
 * 13. onActivityResult hashes the returned password with SHA-512 and submits the request through
 * MessageSendFacade.pay, whose response either finishes the activity or shows an error. The
 * submitting flag keeps a second prompt from opening, and finish always reports tradingResult and
 * the order data back to the caller.
 */
package yx.parrot.im.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.net.api.bean.message.request.pay.TradingRequest;

import org.json.JSONException;
import org.json.JSONObject;

import yx.parrot.im.R;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.MessageDialog;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.ForgetPayPswActivity;
import yx.parrot.im.setting.wallet.WalletActivity;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ResponseToasts;
import yx.parrot.im.widget.dialog.SafetyWarningDialog;
import yx.parrot.im.widget.image.CustomRoundImage;

/**
 * 游戏转账界面
 */
public class TradingActivity extends ShanLiaoActivityWithBack {
    public static final String EXTRA_ORDER_DATA = "EXTRA_ORDER_DATA";
    /**
     * Result extra carrying tradingResult: -1 when no response arrived, 0 on success, otherwise
     * the first failure code.
     */
    public static final String EXTRA_TRADING_RESULT = "EXTRA_TRADING_RESULT";
    private TextView gameNameView;
    private TextView amountView;
    private TextView tradingTargetView;
    private CustomRoundImage avatarView;
    private String orderData;
    private String iconUrl;
    private String gameName;
    private TradingRequest tradingRequest;
    private SafetyWarningDialog safetyWarningDialog;
    private long amount;
    private String amountText;
    /**
     * True from opening the password prompt until a pay response arrives or the prompt returns
     * without success; while set, further prompts are not opened.
     */
    private volatile boolean submitting = false;
    /**
     * -1 until a pay response; the first failure code sticks, and success overwrites it with 0.
     * Example: 10017 then 10014 leaves 10017, while 10017 then success gives 0.
     */
    private int tradingResult = -1;
    private MessageDialog confirmDialog;

    /**
     * Only the order data uses the public key constant; the icon URL and name use literal keys
     * read back in registerChatReceivers.
     */
    public static Intent getStartIntent(Context context, String orderData, String iconUrl, String name) {
        Intent intent = new Intent(context, TradingActivity.class);
        intent.putExtra(EXTRA_ORDER_DATA, orderData);
        intent.putExtra("EXTRA_ICON_URL", iconUrl);
        intent.putExtra("EXTRA_NAME", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading);
        // Parses the order, which requires orderData from registerChatReceivers and amountView
        // from noteFragmentStateNotSaved to be set already.
        unregisterChatReceivers();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.game_confirm_pay_title);
    }

    @Override
    protected void preCreate() {
        super.preCreate();
        // Reads the order data, icon URL and name from the intent during preCreate.
        registerChatReceivers();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
        // Finds the views and fills in the game name, trading target and icon.
        noteFragmentStateNotSaved();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
    }


    private void registerChatReceivers() {
        // Reads the three intent extras; a missing extra leaves its field null.
        orderData = getIntent().getStringExtra(EXTRA_ORDER_DATA);
        iconUrl = getIntent().getStringExtra("EXTRA_ICON_URL");
        gameName = getIntent().getStringExtra("EXTRA_NAME");
    }

    @SuppressLint("DefaultLocale")
    private void unregisterChatReceivers() {
        // Only JSONException and NumberFormatException are caught. A missing required key leaves tradingRequest null and
        // amount at 0.
        try {
            JSONObject orderJson = new JSONObject(orderData);
            String appId = orderJson.getString("app_id");
            String callbackUrl = orderJson.getString("callback_url");
            String hash = orderJson.getString("option");
            // remark is optional: optString yields an empty string when the key is absent, whereas
            // the other keys throw.
            String remark = orderJson.optString("remark");
            // amount is read as a string and parsed as a long, e.g. "1500" gives 1500; a decimal
            // such as "15.00" throws NumberFormatException and leaves tradingRequest null.
            amount = Long.parseLong(orderJson.getString("amount"));
            amountText = AppUtils.formatMoney(amount);
            amountView.setText(getResources().getString(R.string.transfer_receipt_amount, amountText));
            tradingRequest = new TradingRequest(appId, callbackUrl, hash, remark, amount);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void noteFragmentStateNotSaved() {
        gameNameView = (TextView) findViewById(R.id.tvGameName);
        amountView = (TextView) findViewById(R.id.tvAmount);
        tradingTargetView = (TextView) findViewById(R.id.tvTradingTarget);
        avatarView = (CustomRoundImage) findViewById(R.id.ivGameAvatar);

        gameNameView.setText(getResources().getString(R.string.trading_for_game, gameName));
        tradingTargetView.setText(gameName);
        avatarView.loadUrl(AvatarUrlHelper.buildUrl(iconUrl));
    }

    /**
     * Sends the request with the hashed password set in onActivityResult. The listener posts to
     * the main thread: success records 0 and finishes, 10017 offers a retry or password reset,
     * 10014 shows the insufficient-balance dialog, and other codes show a toast.
     */
    private void submitTrading(TradingRequest tradingRequest) {
        MessageSendFacade.getInstance().pay(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                ThreadUtils.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (message.isSuccess()) {
                            tradingResult = 0;
                            finish();
                        } else {
                            int resultCode = message.getResultCode();
                            if (tradingResult == -1) {
                                tradingResult = resultCode;
                            }

                            if (10017 == resultCode) {
                                showPasswordError();
                            } else if (10014 == resultCode) {
                                showInsufficientBalance();
                            } else {
                                showToast(ResponseToasts.getErrorMessage(TradingActivity.this, message));
                            }
                        }
                        // Cleared after any response so the confirm button or a retry can open a
                        // new prompt.
                        submitting = false;
                    }
                });
            }
        }, tradingRequest.getAppId(), tradingRequest.getCallbackUrl(), tradingRequest.getOption(),
                tradingRequest.getRemark(), tradingRequest.getAmount());
    }

    /**
     * Every finish reports RESULT_OK; callers tell outcomes apart by the tradingResult extra,
     * which stays -1 if no response came.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(EXTRA_TRADING_RESULT, tradingResult);
        data.putExtra(EXTRA_ORDER_DATA, orderData);
        setResult(RESULT_OK, data);
        super.finish();
    }

    private void showInsufficientBalance() {
        showMessageDialog(getString(R.string.trading_insufficient_balance_title), getString(R.string.insufficient_balance));
    }


    /**
     * Retry reopens the password prompt unless one is already pending; the other button opens
     * BindPhoneActivity when the formatted phone number is empty, else ForgetPayPswActivity.
     */
    private void showPasswordError() {
        showConfirmDialog(getString(R.string.hint),
                getString(R.string.password_error),
                getString(R.string.retry),
                getString(R.string.forget_password_transfer),
                dialog -> {
                    if (!submitting) {
                        submitting = true;
                        Intent intent = new Intent(TradingActivity.this, RedPacketsInputPayPswDialog.class);
                        intent.putExtra("red_packets_price", amountText);
                        intent.putExtra("red_packets_recipient", gameName);
                        intent.putExtra("EXTRA_IS_RED_PACKET", 1);
                        gotoActivityForResult(intent, 13);
                        dialog.dismiss();
                    }
                }, dialog -> {
                    startActivity(AppUtils.formatPhoneDisplay(AccountManager2.getInstance().getPhoneNumber()).isEmpty() ? new Intent(TradingActivity.this, BindPhoneActivity.class)
                            : new Intent(TradingActivity.this, ForgetPayPswActivity.class));
                    dialog.dismiss();
                });
    }

    /**
     * Builds a fresh ConfirmDialog3 on each call; the local variable shadows the MessageDialog
     * field of the same name, so that field is left untouched.
     */
    private void showConfirmDialog(String title, CharSequence message, String cancel, String ok, ConfirmDialog3.OnNegativeListener negativeListener, ConfirmDialog3.OnPositiveListener positiveListener) {
        ConfirmDialog3 confirmDialog = null;
        if (confirmDialog == null) {
            confirmDialog = new yx.parrot.im.dialog.ConfirmDialog3(TradingActivity.this);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(cancel, negativeListener);
        confirmDialog.setPositiveButton(ok, positiveListener);
        confirmDialog.show();
    }

    public void onSureTradingBtnClick(View v) {
        // The handler proceeds only when shouldThrottleByCaller(1000L) returns true.
        if (AppUtils.shouldThrottleByCaller(1000L)) {
            // The password flag is stored as the string "true" or "false", defaulting to "false",
            // which routes to the safety warning.
            String bindedPsw = (String) SharedPrefsUtil.get(this, "has_password", "false");
            if (bindedPsw.equals("true")) {
                long maxAmount = MessageSendFacade.getInstance().getMaxRechargeAmount();
                // A maximum of 0 or less means no limit; example: a maximum of 10000 and an amount
                // of 15000 shows the limit toast instead of the prompt.
                if (maxAmount > 0 && amount > maxAmount) {
                    showToast(getString(R.string.format_the_maximum_by_once_recharge, AppUtils.formatMoney(maxAmount)));
                } else {
                    if (!submitting) {
                        submitting = true;
                        Intent intent = new Intent(TradingActivity.this, RedPacketsInputPayPswDialog.class);
                        intent.putExtra("red_packets_price", amountText);
                        intent.putExtra("red_packets_recipient", gameName);
                        intent.putExtra("EXTRA_IS_RED_PACKET", 1);
                        // Request code 13 is matched in onActivityResult.
                        gotoActivityForResult(intent, 13);
                    }
                }
            } else {
                showSafetyWarning();
            }
        }
    }

    /**
     * Reuses one MessageDialog for the activity's lifetime, resetting its title, message and
     * single cancel button each time.
     */
    private void showMessageDialog(String title, CharSequence message) {
        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(TradingActivity.this);
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(message);
        confirmDialog.setNegativeButton(
                getString(R.string.cancel),
                dialog -> dialog.dismiss());
        confirmDialog.show();
    }

    /**
     * The dialog is built once and reused; showDialog is skipped while it is already showing.
     */
    private void showSafetyWarning() {
        if (safetyWarningDialog == null) {
            safetyWarningDialog = new SafetyWarningDialog(this);
            safetyWarningDialog.setTitleText(getString(R.string.trading_safety_warning));
            safetyWarningDialog.setFirstMessage(getString(R.string.safety_warning_message_1));
            safetyWarningDialog.setSecondMessage(getString(R.string.trading_safety_warning_message_2));
            safetyWarningDialog.setThirdMessage(getString(R.string.trading_safety_warning_message_3));
            safetyWarningDialog.getConfirmButton().setText(R.string.go_to_set);
            safetyWarningDialog.getCancelButton().setText(R.string.cancel);
            safetyWarningDialog.setOnCancelClickListener(v -> {
                safetyWarningDialog.dismissDialog();
            });
            // Confirm opens the wallet screen without dismissing the warning.
            safetyWarningDialog.setOnConfirmClickListener(v -> {
                startActivity(WalletActivity.getStartIntent(this));
            });
            safetyWarningDialog.setOnCancelClickListener(v -> {
                safetyWarningDialog.dismissDialog();
            });
        }
        if (safetyWarningDialog != null) {
            if (!safetyWarningDialog.isDialogShowing()) {
                safetyWarningDialog.showDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 13:
                // Submits only when the prompt returned OK and the order parsed; the password from
                // the pay_psw extra is replaced by its SHA-512 digest before sending.
                if (resultCode == RESULT_OK && tradingRequest != null) {
                    LogUtil.debug("RequestCode.PAYPSW");
                    tradingRequest.setPayPassword(DigestUtil.sha512(data.getStringExtra("pay_psw")));
                    submitTrading(tradingRequest);
                } else {
                    // Cancel, failure or an unparsed order clears submitting so the button works
                    // again.
                    submitting = false;
                }
                break;
            default:
                break;
        }
    }
}
