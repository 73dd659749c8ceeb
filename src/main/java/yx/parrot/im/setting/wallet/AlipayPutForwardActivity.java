/*
 * Lets the user withdraw wallet balance to a chosen Alipay account. The balance and any
 * preselected account arrive as intent extras, and the withdrawal config supplies the
 * per-withdrawal cap. Every amount edit runs through validateAmount, which enables the next button
 * and shows the fee. Tapping next asks for the pay password in a separate screen launched as
 * request 13. Its result reaches onActivityResult, which calls submitWithdraw to send the amount
 * in hundredths. Picking an account goes through request 12, and a wrong-password reply can loop
 * back to request 13 via onCancel.
 */
package yx.parrot.im.setting.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.facade.api.MessageSendFacade;

import java.math.BigDecimal;

import yx.parrot.im.R;
import yx.parrot.im.components.wallet.WithdrawFeeTipView;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.redpacket.RedPacketsInputPayPswDialog;
import yx.parrot.im.redpacket.SetPayPswActivity;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import yx.parrot.im.setting.wallet.utils.InputPayPswDialog;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.PaySuccessDialog;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;

public class AlipayPutForwardActivity extends ShanLiaoActivityWithBack
        implements View.OnClickListener, ConfirmDialog.OnDialogConfirmListener {
    private LinearLayout alipayAccountLayout;
    private TextView alipayHintView, alipayAccountView, alipayNameView, errorTipView;
    private EditText amountInput, remarkInput;
    private TextView allAmountButton, onceMaxView;
    private Button nextButton;
    private ConfirmDialog payPswDialog;
    /**
     * Available balance from the "amount" extra, 0 when the extra is absent; the hint, the
     * all-amount button, the watcher clamping and the next-button check all compare against it.
     */
    private Double balance;
    /**
     * Per-withdrawal cap from the config, compared with the input scaled by 100. It stays 0 when
     * no config is available, so then every positive amount takes the over-the-cap branch in
     * validateAmount.
     */
    private long onceWithdrawMax;
    private AccountInfoResponse.BankCardInfo bankCardInfo;
    private WithdrawFeeTipView withdrawFeeTip;
    /**
     * Fee for the last amount that passed validation; it is forwarded to the password screen as
     * EXTRA_WITHDRAW_FEE.
     */
    private long withdrawFee = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay);

        setShanliaoTitle(getString(R.string.put_forward_to_alipay));
        findViews();
        setListeners();
        showWithdrawConfig();
    }

    private void findViews() {

        alipayHintView = findViewById(R.id.tv_alipay);
        alipayAccountLayout = findViewById(R.id.ll_alipay);
        alipayAccountView = findViewById(R.id.tv_alipay_account);
        alipayNameView = findViewById(R.id.tv_alipay_name);
        amountInput = findViewById(R.id.et_amount);
        nextButton = findViewById(R.id.btn_next);
        remarkInput = findViewById(R.id.et_hint);
        errorTipView = findViewById(R.id.tv_max_amount);
        allAmountButton = findViewById(R.id.tv_amount);
        onceMaxView = findViewById(R.id.tv_once_withdraw_max_money);
        findViewById(R.id.rl_alipay_account).setOnClickListener(this);
        withdrawFeeTip = findViewById(R.id.withdraw_fee_tip_view);

        // The preselected account may be missing; bankCardInfo then stays null until one is picked
        // through request 12, and the next button only shows a toast.
        bankCardInfo = (AccountInfoResponse.BankCardInfo) getIntent().getSerializableExtra("bank_card_id");
        balance = getIntent().getDoubleExtra("amount", 0);
        String amountString = MoneyFormatter.getFormat().format(balance);
        amountInput.setHint(getString(R.string.can_putforward_amount) + "￥" + amountString);
        // Sets the button and error line from whatever the field holds before any edit.
        validateAmount(amountInput.getText().toString().trim());
    }

    /**
     * Runs after findViews, so the validateAmount call made there still sees onceWithdrawMax at 0;
     * later edits use the loaded cap.
     */
    private void showWithdrawConfig() {
        ConfigSink configSink = MessageSendFacade.getInstance().getWithdrawConfig();
        // The tip view receives the config even when it is null; only the cap label is hidden in
        // that case.
        withdrawFeeTip.setConfig(configSink);
        if (configSink != null) {
            onceWithdrawMax = configSink.getOnceWithdrawMax();
            onceMaxView.setText(getString(R.string.format_once_withdraw_max_money, AppUtils.formatMoney(onceWithdrawMax)));
            onceMaxView.setVisibility(View.VISIBLE);
        } else {
            onceMaxView.setVisibility(View.GONE);
        }
    }

    //显示错误提示
    private void validateAmount(String inputText) {
        // Empty, a bare "0" or a lone "." disables the button without showing an error line.
        if ("".equals(inputText) || "0".equals(inputText) || ".".equals(inputText)) {
            nextButton.setEnabled(false);
            errorTipView.setVisibility(View.GONE);
        } else {
            // Compares as floats against the balance after MoneyFormatter formats it and it is
            // parsed back, the same value the hint and the all-amount button show.
            float amount2 = Float.parseFloat(inputText);
            float a = Float.parseFloat(MoneyFormatter.getFormat().format(balance));
            if (amount2 > a) {
                errorTipView.setText(R.string.enter_the_amount_more_than_the_available_balance);
                errorTipView.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
            } else {
                // BigDecimal keeps the decimal input exact while scaling to hundredths: "12.5"
                // gives 1250. longValue drops anything past two decimals, which the watcher
                // already strips.
                long withdrawAmount = new BigDecimal(inputText).multiply(new BigDecimal(100)).longValue();
                if (withdrawAmount > onceWithdrawMax) {
                    nextButton.setEnabled(false);
                    errorTipView.setText(R.string.tip_over_withdraw_max_by_once);
                    errorTipView.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setEnabled(true);
                    // A valid amount reuses the error line to show the fee from
                    // AppUtils.calculateFee, so that line is visible in all three non-empty
                    // branches.
                    withdrawFee = AppUtils.calculateFee(withdrawAmount);
                    errorTipView.setText(getString(R.string.format_reduce_withdraw_fee, AppUtils.formatMoney(withdrawFee)));
                    errorTipView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //监听
    TextWatcher amountWatcher = new TextWatcher() {
        // Validates first, then normalizes the text. Each setText below re-enters this method, so
        // the normalized text is validated again by the nested call.
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateAmount(s.toString().trim());
            if (TextUtils.isEmpty(s)) {
                amountInput.setTextSize(16);
            } else {
                amountInput.setTextSize(32);

                if (s.toString().contains(".")) {
                    // Keeps at most two decimals: "1.234" has three digits after the dot at index
                    // 1, so it is cut to subSequence(0, 4), which is "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        amountInput.setText(s);
                        amountInput.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor placed after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    amountInput.setText(s);
                    amountInput.setSelection(2);
                }

                // A leading zero must be followed by a dot. "05" is reset to "0" and the method
                // returns before clampAmount, while "0.5" passes through.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        amountInput.setText(s.subSequence(0, 1));
                        amountInput.setSelection(1);

                        return;
                    }
                }
            }
            // Caps the amount at the balance; for empty text the parse fails and nothing changes.
            clampAmount(s.toString().trim());
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            // Text shrinks to 16 before every change; onTextChanged raises it to 32 unless the
            // field ends up empty.
            amountInput.setTextSize(16);
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Replaces an amount above the balance with the formatted balance and moves the cursor to the
     * end, which re-enters the watcher. Returns false only when the text does not parse as a
     * float, and true otherwise, whether or not it clamped.
     */
    private boolean clampAmount(String inputAmount) {
        try {
            float da = Float.parseFloat(inputAmount);
            float db = Float.parseFloat(MoneyFormatter.getFormat().format(balance));
            if (da > db) {
                amountInput.setText(MoneyFormatter.getFormat().format(balance));
                amountInput.setSelection(amountInput.getText().toString().length());
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void setListeners() {
        amountInput.addTextChangedListener(amountWatcher);
        //全部提现
        allAmountButton.setOnClickListener(v -> {
            // The all-amount button fills in the formatted balance; the watcher then validates it
            // like typed input.
            amountInput.setText(MoneyFormatter.getFormat().format(balance));
            amountInput.setSelection(amountInput.getText().toString().length());
        });

        nextButton.setOnClickListener(v -> {
            // Without an account the tap only shows a toast.
            if (bankCardInfo == null) {
                showToast(R.string.choose_alipay);
                return;
            }
            StringBuffer buffer = new StringBuffer(amountInput.getText().toString().trim());
            // A trailing dot is completed to two decimals, so "5." becomes "5.00". The parse below
            // and the text later read by submitWithdraw then both see a complete number.
            if (amountInput.getText().toString().trim().endsWith(".")) {
                buffer.append("00");
                amountInput.setText(buffer.toString());
            }
            Double inputAmount = Double.parseDouble(buffer.toString());
            Double maxAmount = balance;
            LogUtil.debug("inputAmount" + inputAmount);
            LogUtil.debug("maxAmount" + maxAmount);
            // This check uses the raw balance as a double, while the watcher compares against the
            // formatted value.
            if (inputAmount > maxAmount) {
                ToastUtils.show(AlipayPutForwardActivity.this, R.string.withdraw_amount_over_amount);
            } else {
                // has_password is a string preference that defaults to "false"; only the exact
                // value "true" leads to the password screen.
                String has_password = (String) SharedPrefsUtil.get(this, "has_password", "false");
                if (has_password.equals("true")) {
                    String alipayName = alipayNameView.getText().toString();
                    // Names over 10 characters are cut to their first 9 characters plus "...".
                    if (alipayName.length() > 10)
                        alipayName = alipayName.substring(0, 9) + "...";
                    String alipayAccount = alipayAccountView.getText().toString();
                    // Shows only the last four characters of the account, so "abcdef1234" gives
                    // "Name(1234)"; accounts of 4 or fewer characters are shown whole.
                    String alipay = alipayAccount.length() > 4 ? (alipayName + "("
                            + alipayAccount.substring(alipayAccount.length() - 4, alipayAccount.length()) + ")")
                            : (alipayName + "(" + alipayAccount + ")");
                    Intent intent = new Intent(this, RedPacketsInputPayPswDialog.class);
                    intent.putExtra("red_packets_price",
                            amountInput.getText().toString());
                    intent.putExtra("EXTRA_WITHDRAW_FEE", withdrawFee);
                    intent.putExtra("ALIPAY_NAME", alipay);
                    // Request 13 returns the typed password under "pay_psw", which
                    // onActivityResult hands to submitWithdraw.
                    gotoActivityForResult(intent, 13);
                } else {
                    Intent intent;
                    // Without a pay password the user is sent to reset it when a phone number is
                    // bound, otherwise to set one; no withdrawal happens in this branch.
                    if (!AppUtils.formatPhoneDisplay(UserManager.getInstance().getPhone()).isEmpty()) {
                        intent = new Intent(AlipayPutForwardActivity.this,
                                ForgetPayPswActivity.class);
                    } else {
                        intent = new Intent(AlipayPutForwardActivity.this, SetPayPswActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Request 12 lets the user pick another account; the result replaces bankCardInfo and
            // the shown account.
            case R.id.rl_alipay_account:
                Intent intent = new Intent(AlipayPutForwardActivity.this, MyAlipayActivity.class);
                intent.putExtra("bank_card_id", true);
                gotoActivityForResult(intent, 12);
                break;
        }
    }

    //支付处理
    private void submitWithdraw(final String pass) {
        // The loading dialog stays up until the response callback dismisses it.
        LoadingDialog.show(this);
        // The amount is read again from the field and sent in hundredths as a string, the same
        // scaling validateAmount used.
        Long amount = new BigDecimal(amountInput.getText().toString().trim()).multiply(new BigDecimal(100)).longValue();
        WithdrawRequest r = new WithdrawRequest();
        // account_id comes from preferences, with "1" as the default.
        r.setAccountId((String) SharedPrefsUtil.get(this, "account_id", "1"));
        r.setBankCode(bankCardInfo.getBankCode());
        r.setAmount(amount + "");
        r.setCardNumber(bankCardInfo.getCardNumber());
        // The device token comes from PreferenceStore and falls back to the value kept in
        // SharedPrefsUtil when that is null.
        if (PreferenceStore.getDeviceToken() == null) {
            r.setDeviceToken(SharedPrefsUtil.getDeviceToken(this));
        } else {
            r.setDeviceToken(PreferenceStore.getDeviceToken());
        }
        r.setRemark(remarkInput.getText().toString().trim());
        r.setPhone(bankCardInfo.getPhone());
        r.setDeviceModel(Build.MODEL);
        r.setPlatform("android");
        // Only the SHA-512 digest of the password goes into the request.
        r.setPayPassword(DigestUtil.sha512(pass));
        r.setWithdrawType("alipay");
        r.setHolderName(bankCardInfo.getHolderName());
        r.setBankName(bankCardInfo.getBankName());
        r.setSubBank(bankCardInfo.getSubBank());
        // The callback's UI work is posted with ThreadUtils.runOnUiThread. Both the loading and
        // the progress dialogs are dismissed before the result is inspected.
        MessageSendFacade.getInstance().withdraw(response -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismiss();
                ProgressDialogUtils.dismiss();
                if (response.isSuccess()) {
                    //支付成功
                    PaySuccessDialog paySuccessDialog = new PaySuccessDialog(this);
                    paySuccessDialog.show();
                } else if (response.getResultCode() == 10017) {
                    // Result code 10017 shows a dialog with this activity as its listener, so the
                    // user's choice lands in onConfirm or onCancel.
                    payPswDialog = new ConfirmDialog(this, getString(R.string.password_wrong), getString(R.string.forget_password_transfer), getString(R.string.input_pay_password_again));
                    payPswDialog.setListener(this);
                    payPswDialog.show();
                } else if (response.getResultCode() == 10014) {
                    //提现金额小于最小金额
                    ToastUtils.show(this, R.string.amount_less);
                } else {
                    // Any other failure code gets the generic failure toast.
                    ToastUtils.show(this, R.string.putforward_fail);
                }

            });
        }, r);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both requests.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:
                    if (data != null) {
                        // The picked account arrives under "bankname". Its card number is shown as
                        // the account and its holder name as the name, replacing the hint.
                        bankCardInfo = (AccountInfoResponse.BankCardInfo) data.getSerializableExtra("bankname");
                        String name = bankCardInfo.getHolderName();
                        String cardID = bankCardInfo.getCardNumber();
                        alipayAccountLayout.setVisibility(View.VISIBLE);
                        alipayHintView.setVisibility(View.GONE);
                        alipayAccountView.setText(cardID);
                        alipayNameView.setText(name);
                    }
                    break;
                case 13:
                    // The returned password starts the withdrawal with the current field amount
                    // and bankCardInfo.
                    String ms = data.getStringExtra("pay_psw");
                    submitWithdraw(ms);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onConfirm() {
        // Confirming leads to resetting the password when a phone number is bound, otherwise to
        // binding a phone first.
        Intent intent;
        if (!AppUtils.formatPhoneDisplay(UserManager.getInstance().getPhone()).isEmpty()) {//设置了手机号码
            intent = new Intent(AlipayPutForwardActivity.this, ForgetPayPswActivity.class);
        } else {
            intent = new Intent(AlipayPutForwardActivity.this, BindPhoneActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        // Cancelling reopens password entry as request 13, so the retry comes back through
        // onActivityResult to submitWithdraw.
        gotoActivityForResult(new Intent(AlipayPutForwardActivity.this,
                        InputPayPswDialog.class),
                13);
    }
}
