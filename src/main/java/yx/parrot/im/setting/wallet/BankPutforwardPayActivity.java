/*
 * Collects and submits a withdrawal from the wallet balance to the bank card passed in by the
 * caller. The card and the available balance come from the launching Intent. The per-withdrawal
 * cap comes from the shared config, and a TextWatcher normalises and checks each edit to the
 * amount. Pressing next hands the amount, fee and masked card to a password dialog, or sends the
 * user to set up a pay password first. The password returned under request code 13 triggers the
 * withdraw request. A wrong-password reply opens a ConfirmDialog whose two callbacks either start
 * password recovery or reopen password entry.
 */
package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.net.protocol.biz.service.request.wallet.WithdrawRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.AccountInfoResponse;
import com.lanvevo.facade.proto.client.core.model.response.wallet.ConfigSink;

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
import yx.parrot.im.setting.wallet.utils.InputPayPswDialog;
import yx.parrot.im.setting.wallet.utils.ConfirmDialog;
import yx.parrot.im.setting.wallet.utils.MoneyFormatter;
import yx.parrot.im.setting.wallet.utils.PaySuccessDialog;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ToastUtils;

/**
 * Implements ConfirmDialog.OnDialogConfirmListener so this activity itself handles the choice made
 * in the wrong-password dialog built in submitWithdraw.
 */
public class BankPutforwardPayActivity extends ShanLiaoActivityWithBack implements ConfirmDialog.OnDialogConfirmListener {
    private AccountInfoResponse.BankCardInfo bankCard;
    private TextView bankNameView;
    private TextView cardIdView;
    private TextView accountNameView;
    private EditText amountEdit;
    /**
     * Available balance taken from the "amount" extra, defaulting to 0 when absent; every
     * upper-bound check and the "all" shortcut use it.
     */
    private Double maxAmount;
    private Button nextButton;
    private EditText remarkEdit;
    private TextView maxAmountView;
    private TextView allAmountView;
    private TextView onceMaxView;
    private WithdrawFeeTipView feeTipView;
    private ConfirmDialog passwordDialog;
    /**
     * Per-withdrawal cap in hundredths of the currency unit, copied from the config in
     * showWithdrawConfig; it stays 0 when no config is available.
     */
    private long onceWithdrawMax;
    /**
     * Fee computed by the last accepted amount in validateAmount; it is forwarded to the password
     * dialog as EXTRA_WITHDRAW_FEE.
     */
    private long withdrawFee = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bank_putforward_pay);
        setShanliaoTitle(R.string.put_forward_to_bank_card);

        // Views must be bound before listeners are attached and before the config text is shown,
        // since both dereference the view fields.
        findViews();
        setListeners();
        showWithdrawConfig();
    }

    private void findViews() {
        bankNameView = (TextView) findViewById(R.id.tv_bank_name);
        cardIdView = (TextView) findViewById(R.id.tv_card_id);
        accountNameView = (TextView) findViewById(R.id.tv_name);
        amountEdit = (EditText) findViewById(R.id.et_amount);
        nextButton = (Button) findViewById(R.id.btn_next);
        remarkEdit = (EditText) findViewById(R.id.et_hint);
        maxAmountView = (TextView) findViewById(R.id.tv_max_amount);
        allAmountView = (TextView) findViewById(R.id.tv_amount);
        onceMaxView = (TextView) findViewById(R.id.tv_once_withdraw_max_money);
        feeTipView = (WithdrawFeeTipView) findViewById(R.id.withdraw_fee_tip_view);
        // The card arrives as a Serializable under "bank_card_id" and is dereferenced straight
        // away, so launching without it fails here.
        bankCard = (AccountInfoResponse.BankCardInfo) getIntent().getSerializableExtra("bank_card_id");
        maxAmount = getIntent().getDoubleExtra("amount", 0d);
        accountNameView.setText(getString(R.string.sub_bank) + "：" + bankCard.getAccountName());
        cardIdView.setText(getString(R.string.card_id) + "：" + bankCard.getCardNumber());
        bankNameView.setText(getString(R.string.bank) + "：" + bankCard.getBankName());
        String maxAmountString = MoneyFormatter.getInstance().format(maxAmount);
        amountEdit.setHint(getString(R.string.can_putforward_amount) + "￥" + maxAmountString);
        // Runs once with the still-empty field, which takes the empty branch, disabling next and
        // hiding the tip line before any input.
        validateAmount(amountEdit.getText().toString().trim());
    }

    private void showWithdrawConfig() {
        ConfigSink configInfo = MessageSendFacade.getInstance().getConfig();
        feeTipView.setConfig(configInfo);
        // Without a config the cap line is hidden and onceWithdrawMax keeps 0, so validateAmount
        // rejects every positive amount as over the per-withdrawal cap.
        if (configInfo != null) {
            onceWithdrawMax = configInfo.getOnceMax();
            onceMaxView.setText(getString(R.string.format_once_withdraw_max_money, AppUtils.formatMoney(onceWithdrawMax)));
            onceMaxView.setVisibility(View.VISIBLE);
        } else {
            onceMaxView.setVisibility(View.GONE);
        }
    }

    /**
     * Drives the next button and the single tip line maxAmountView from the current text: hidden
     * for empty, "0" or unparsable input, an over-balance warning, an over-cap warning, or
     * otherwise the fee line.
     */
    private void validateAmount(String query) {
        if (!"".equals(query) && !"0".equals(query)) {
            float balance;
            try {
                balance = Float.parseFloat(query);
            } catch (NumberFormatException e) {
                // 输入还不是合法数字（例如只输入了"."）
                nextButton.setEnabled(false);
                maxAmountView.setVisibility(View.GONE);
                return;
            }
            // The balance is compared after passing through MoneyFormatter and back to float, so
            // the limit matches the value shown in the hint rather than the raw double.
            if (balance > Float.parseFloat(MoneyFormatter.getInstance().format(maxAmount))) {
                maxAmountView.setText(R.string.enter_the_amount_more_than_the_available_balance);
                maxAmountView.setVisibility(View.VISIBLE);
                nextButton.setEnabled(false);
            } else {
                // Converts to hundredths through the float's decimal string to avoid binary float
                // error, e.g. "12.5" becomes "12.5" × 100 = 1250; longValue drops anything past
                // two places.
                long balanceC = new BigDecimal(Float.toString(balance)).multiply(new BigDecimal(100)).longValue();
                // Cap and amount are both in hundredths here; with a cap of 500000 an entry of
                // 5000.01 gives 500001 and is refused.
                if (balanceC > onceWithdrawMax) {
                    nextButton.setEnabled(false);
                    maxAmountView.setText(R.string.tip_over_withdraw_max_by_once);
                    maxAmountView.setVisibility(View.VISIBLE);
                } else {
                    nextButton.setEnabled(true);
                    // The fee is kept in the field as well as displayed, because the next button
                    // reads withdrawFee later without recomputing it.
                    withdrawFee = AppUtils.calculateFee(balanceC);
                    maxAmountView.setText(getString(R.string.format_reduce_withdraw_fee, AppUtils.formatMoney(withdrawFee)));
                    maxAmountView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            nextButton.setEnabled(false);
            maxAmountView.setVisibility(View.GONE);
        }
    }

    /**
     * 当提现金额超出最大值的时候将金额设置成最大值；输入无法解析为数字时返回false
     */
    private boolean clampAmountInput(String amountInput) {
        // Returns true whenever the text parses, clamped or not; only parse failure yields false.
        boolean validAmount = false;
        try {
            float amount = Float.parseFloat(amountInput);
            float max = Float.parseFloat(MoneyFormatter.getInstance().format(maxAmount));
            if (amount > max) {
                // For example, with a formatted maximum of 50.00 an entry of 80 is replaced by
                // "50.00". setText fires the watcher again, so the replacement text is validated
                // too.
                amountEdit.setText(MoneyFormatter.getInstance().format(maxAmount));
                // Moves the cursor to the end because setText would otherwise leave it at the
                // start.
                amountEdit.setSelection(amountEdit.getText().toString().length());
            }
            validAmount = true;
        } catch (NumberFormatException e) {
        }

        return validAmount;
    }

    private void setListeners() {
        amountEdit.addTextChangedListener(amountWatcher);

        // The "all" link fills in the full available balance; the watcher then validates it like
        // typed input.
        allAmountView.setOnClickListener(v -> {
            amountEdit.setText(MoneyFormatter.getInstance().format(maxAmount));
            amountEdit.setSelection(amountEdit.getText().toString().length());
        });

        nextButton.setOnClickListener(v -> {

            StringBuffer inputAmountBuffer = new StringBuffer(amountEdit.getText().toString().trim());
            // A trailing dot is completed before parsing, e.g. "5." becomes "5.00", and the field
            // is updated so the dialog receives the completed text.
            if (amountEdit.getText().toString().trim().endsWith(".")) {
                inputAmountBuffer.append("00");
                amountEdit.setText(inputAmountBuffer.toString());
            }
            Double inputAmount = Double.parseDouble(inputAmountBuffer.toString());
            Double maxAmountValue = maxAmount;
            LogUtil.debug("inputAmount" + inputAmount);
            LogUtil.debug("maxAmount" + maxAmountValue);
            // A second balance check against the unformatted double, run at submit time
            // independently of the watcher's state.
            if (inputAmount > maxAmountValue) {
                ToastUtils.showToast(BankPutforwardPayActivity.this,
                        R.string.withdraw_amount_over_amount);
                return;
            }

            // The pay-password flag is read as a string preference, so only the exact value "true"
            // counts as having a password.
            String has_password = (String) SharedPrefsUtil.getPref(BankPutforwardPayActivity.this, "has_password", "false");
            if (has_password.equals("true")) {
                String bitrhDayStr = bankCard.getCardNumber();
                String cardIdStr = "";
                String bankName = "";
                // bitrhDayStr holds the card number; only its last four characters are shown, e.g.
                // "6222000012345678" gives BankName(5678), while numbers of four or fewer
                // characters are shown whole.
                if (bitrhDayStr.length() > 4) {
                    cardIdStr = bitrhDayStr.substring(bitrhDayStr.length() - 4, bitrhDayStr.length());
                    bankName = bankCard.getBankName() + "(" + cardIdStr + ")";
                } else {
                    cardIdStr = bitrhDayStr;
                    bankName = bankCard.getBankName() + "(" + cardIdStr + ")";
                }
                Intent intent = new Intent(BankPutforwardPayActivity.this, RedPacketsInputPayPswDialog.class);
                intent.putExtra("red_packets_price", amountEdit.getText().toString());
                intent.putExtra("EXTRA_WITHDRAW_FEE", withdrawFee);
                intent.putExtra("BANK_NAME", bankName);
                // Request code 13 is the one onActivityResult matches to receive the entered
                // password.
                gotoActivityForResult(intent, 13);
            } else {
                Intent intentSub;
                // Without a pay password, a user with no bound phone goes to SetPayPswActivity and
                // one with a phone goes to ForgetPayPswActivity; nullToEmpty makes a null phone
                // count as unbound.
                String boundPhone = com.google.common.base.Strings.nullToEmpty(AccountManager2.getInstance().getBoundPhone());
                if (boundPhone.isEmpty()) {
                    intentSub = new Intent(BankPutforwardPayActivity.this, SetPayPswActivity.class);
                } else {
                    intentSub = new Intent(BankPutforwardPayActivity.this, ForgetPayPswActivity.class);
                }
                startActivity(intentSub);
            }
        });
    }

    /**
     * Builds and sends the withdraw request with the amount from the field and the card fields;
     * the loading dialog stays up until the reply is handled on the main thread.
     */
    private void submitWithdraw(String payPassword) {
        LoadingDialog.show(BankPutforwardPayActivity.this);
        String inputAmountStr = amountEdit.getText().toString().trim();
        double inputAmount = Double.parseDouble(inputAmountStr);
        // Rounds rather than truncates to absorb double error, e.g. "0.29" × 100 =
        // 28.999999999999996, which rounds to 29.
        Long amount = Math.round(inputAmount * 100);
        WithdrawRequest withdrawRequest = new WithdrawRequest();
        // Falls back to "1" when no account id is stored.
        String accountId = (String) SharedPrefsUtil.getPref(this, "account_id", "1");
        withdrawRequest.setAccountId(accountId);
        withdrawRequest.setRealName(bankCard.getRealName());
        withdrawRequest.setAmount(amount + "");
        withdrawRequest.setCardNumber(bankCard.getCardNumber());
        // The user id comes from PreferenceStore when present, otherwise from SharedPrefsUtil.
        if (PreferenceStore.getCurrentUserId() == null) {
            withdrawRequest.setUserId(SharedPrefsUtil.getUserId(this));
        } else {
            withdrawRequest.setUserId(PreferenceStore.getCurrentUserId());
        }
        withdrawRequest.setRemark(remarkEdit.getText().toString().trim());
        withdrawRequest.setBankId(String.valueOf(bankCard.getBankId()));
        withdrawRequest.setDeviceModel(Build.MODEL);
        withdrawRequest.setPlatform("android");
        // The password is passed through DigestUtil.sha512 before it is set on the request.
        withdrawRequest.setPayPassword(DigestUtil.sha512(payPassword));
        withdrawRequest.setType("bank");
        withdrawRequest.setBankCode(bankCard.getBankCode());
        withdrawRequest.setBankName(bankCard.getBankName());
        withdrawRequest.setAccountName(bankCard.getAccountName());
        // The reply can arrive off the UI thread, so all dialog and toast work is posted to the
        // main thread.
        MessageListener messageListener = result -> ThreadUtils.runOnMainThread(() -> {
            LoadingDialog.dismiss();
            ProgressDialogUtils.dismiss();
            if (result.isSuccess()) {
                PaySuccessDialog payDialog = new PaySuccessDialog(BankPutforwardPayActivity.this);
                payDialog.show();
            } else if(result.getResultCode() == 10017){
                // 密码错误， 弹出确认框，用户选择重新输入或者重置密码
                passwordDialog = new ConfirmDialog(this,
                        getString(R.string.password_wrong),
                        getString(R.string.forget_password_transfer),
                        getString(R.string.input_pay_password_again));
                // Registering this activity routes the two dialog buttons to onConfirm and
                // onCancel below.
                passwordDialog.setOnConfirmListener(this);
                passwordDialog.show();
            } else if(result.getResultCode() == 10014) {
                // Result code 10014 gets its own amount_less message; every other failure gets the
                // generic failure toast.
                ToastUtils.showToast(this, R.string.amount_less);
            } else {
                ToastUtils.showToast(this, R.string.putforward_fail);
            }
        });
        MessageSendFacade.getInstance().withdraw(messageListener, withdrawRequest);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is handled, and only for request code 13; a cancelled password
        // dialog leaves the screen unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    String payPassword = data.getStringExtra("pay_psw");
                    submitWithdraw(payPassword);
                    break;
            }
        }
    }

    /**
     * Normalises the amount as it is typed: validate first, then cap decimals at two, prefix a
     * lone dot with 0, and strip a leading zero before a digit. Each setText here fires this
     * watcher again with the corrected text.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            String content = cs.toString().trim();
            // Validation sees the raw text before normalisation; the re-entrant call made by any
            // setText below validates the corrected text.
            validateAmount(content);
            if (TextUtils.isEmpty(cs)) {
                amountEdit.setTextSize(16);
            } else {
                amountEdit.setTextSize(32);
                //小数两位
                if (cs.toString().contains(".")) {
                    // Counts digits after the dot, e.g. "1.234" has length 5 and the dot at 1, so
                    // 5 - 1 - 1 = 3 > 2, and it is cut to "1.23".
                    if (cs.length() - 1 - cs.toString().indexOf(".") > 2) {
                        cs = cs.toString().subSequence(0, cs.toString().indexOf(".") + 3);
                        amountEdit.setText(cs);
                        amountEdit.setSelection(cs.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (cs.toString().trim().substring(0).equals(".")) {
                    cs = "0" + cs;
                    amountEdit.setText(cs);
                    amountEdit.setSelection(2);
                }

                // A leading zero followed by anything but a dot is collapsed to "0", e.g. "05"
                // becomes "0".
                if (cs.toString().startsWith("0")
                        && cs.toString().trim().length() > 1) {
                    if (!cs.toString().substring(1, 2).equals(".")) {
                        amountEdit.setText(cs.subSequence(0, 1));
                        amountEdit.setSelection(1);
                        // Returns early so the clamp is skipped for the replaced text; the
                        // re-entrant call from setText handles it.
                        return;
                    }
                }
            }
            // Runs last so a value above the balance is replaced by the formatted maximum.
            clampAmountInput(cs.toString().trim());

        }

        @Override
        public void beforeTextChanged(CharSequence cs, int start,
                                      int count, int after) {
            // Resets to the small size before every edit; onTextChanged then enlarges it again
            // when the field is not empty.
            amountEdit.setTextSize(16);
        }

        @Override
        public void afterTextChanged(Editable cs) {

        }
    };

    /**
     * Handles one wrong-password dialog button: without a bound phone the user is sent to
     * BindPhoneActivity, otherwise to ForgetPayPswActivity.
     */
    @Override
    public void onConfirm() {
        Intent intentSub;
        String boundPhone = com.google.common.base.Strings.nullToEmpty(AccountManager2.getInstance().getBoundPhone());
        if (boundPhone.isEmpty()) {
            intentSub = new Intent(BankPutforwardPayActivity.this, BindPhoneActivity.class);
        } else {
            intentSub = new Intent(BankPutforwardPayActivity.this, ForgetPayPswActivity.class);
        }
        startActivity(intentSub);
    }

    /**
     * Handles the other button by reopening password entry under request code 13, so a new
     * password flows back into submitWithdraw.
     */
    @Override
    public void onCancel() {
        Intent intent = new Intent(BankPutforwardPayActivity.this, InputPayPswDialog.class);
        gotoActivityForResult(intent,13);
    }
}
