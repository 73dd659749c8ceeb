/*
 * Dialog-styled activity that collects a payment password and hands it back to the caller.
 * onCreate reads the red-packet flag and sizes the window to the screen width. initViews then
 * picks one recipient line from the extras and wires the listeners, which also raises the
 * keyboard. When the password view reports completion, the trimmed text is returned under
 * "pay_psw" with RESULT_OK. Cancel and the forgot-password link close the dialog without setting a
 * result.
 */
package yx.parrot.im.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevo.core.chat.AccountManager;

import yx.parrot.im.R;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.setting.wallet.ForgetPayPswActivity;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AppUtils;
import yx.parrot.im.widget.edittext.PayPsdInputView;

/**
 * 支付密码弹窗
 */
public class RedPacketsInputPayPswDialog extends Activity implements PayPsdInputView.PayPsdInputListener {

    /**
     * Extra keys read by initViews. Of the recipient, bank, alipay and virtual-pay extras, at most
     * one is shown, checked in that order.
     */
    public static final String RED_PACKETS_RECIPIENT = "red_packets_recipient";
    public static final String RED_PACKETS_PRICE = "red_packets_price";
    public static final String EXTRA_WITHDRAW_FEE = "EXTRA_WITHDRAW_FEE";
    public static final String EXTRA_IS_RED_PACKET = "EXTRA_IS_RED_PACKET";
    public static final String VIRTUAL_NUMBER_PAY = "VIRTUAL_NUMBER_PAY";

    public static final String BANK_NAME = "BANK_NAME";
    public static final String ALIPAY_NAME = "ALIPAY_NAME";

    private PayPsdInputView passwordInput;
    private TextView forgotPwdText;
    private TextView withdrawFeeText;
    private TextView recipientNameText;
    private TextView recipientText;
    private TextView priceText;
    private LinearLayout recipientLayout;
    private ImageView cancelIcon;

    /**
     * True when EXTRA_IS_RED_PACKET is missing or 0. It only chooses between the red-packet and
     * transfer payee labels.
     */
    private boolean isRedPacket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_pay_password);
        readIntentExtras();
        getWindow().setGravity(Gravity.CENTER);
        Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Spans the full display width; alpha 1 keeps the dialog opaque.
        lp.width = display.getWidth();         //设置宽度
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        initViews();
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        isRedPacket = intent.getIntExtra(EXTRA_IS_RED_PACKET, 0) == 0;
    }

    private void initViews() {
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        passwordInput = (PayPsdInputView) findViewById(R.id.edt_input);
        forgotPwdText = (TextView) findViewById(R.id.tv_forgot_pwd);
        recipientLayout = (LinearLayout) findViewById(R.id.ll_recipient);
        recipientText = (TextView) findViewById(R.id.tv_recipient);
        priceText = (TextView) findViewById(R.id.tv_price);
        withdrawFeeText = (TextView) findViewById(R.id.tv_withdraw_fee);
        recipientNameText = (TextView) findViewById(R.id.tv_recipient_name);

        withdrawFeeText.setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        String recipient = bundle.getString(RED_PACKETS_RECIPIENT);
        bundle.getLong(EXTRA_WITHDRAW_FEE, 0);
        String bankName = bundle.getString(BANK_NAME);
        String alipayName = bundle.getString(ALIPAY_NAME);
        String virtualNumberPay = bundle.getString(VIRTUAL_NUMBER_PAY);

        // The first non-empty extra wins: with both a recipient and a bank name, only the
        // recipient is shown. The virtual-pay case shows its label with empty text. When none of
        // them is set, the row is hidden.
        if (!TextUtils.isEmpty(recipient)) {
            recipientLayout.setVisibility(View.VISIBLE);
            if (isRedPacket) {
                recipientNameText.setText(R.string.red_packer_payee);
            } else {
                recipientNameText.setText(R.string.transform_payee);
            }
            recipientText.setText(recipient);
        } else if (!TextUtils.isEmpty(bankName)) {
            recipientLayout.setVisibility(View.VISIBLE);
            recipientNameText.setText(R.string.cash_withdrawal_bank);
            recipientText.setText(bankName);
        } else if (!TextUtils.isEmpty(alipayName)) {
            recipientLayout.setVisibility(View.VISIBLE);
            recipientNameText.setText(R.string.cash_withdrawal_alipay);
            recipientText.setText(alipayName);
        } else if (!TextUtils.isEmpty(virtualNumberPay)) {
            recipientLayout.setVisibility(View.VISIBLE);
            recipientNameText.setText(R.string.virtual_number_pay);
            recipientText.setText("");
        } else {
            recipientLayout.setVisibility(View.GONE);
        }

        // The price comes straight from the string extra; a missing one leaves the view empty.
        priceText.setText(getIntent().getStringExtra(RED_PACKETS_PRICE));
        bindListeners();
    }

    /**
     * Makes the password view focusable, focuses it and asks the window to keep the soft keyboard
     * visible.
     */
    public void showSoftInputFromWindow() {
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); // 展开
    }

    private void bindListeners() {

        // The keyboard is requested as soon as listeners are bound, still inside onCreate.
        showSoftInputFromWindow();
        cancelIcon.setOnClickListener((v) -> {
            ActivityUtils.hideSoftInput(this, passwordInput);
            finish();
        });

        passwordInput.setmListener(this);
        // Routes to phone binding when the formatted phone is empty, and to password reset
        // otherwise. The dialog closes either way.
        forgotPwdText.setOnClickListener((v) -> {
            hideKeyboard();

            if (AppUtils.formatPhoneDisplay(AccountManager.getInstance().getPhone()).isEmpty()) {
                startActivityForResult(new Intent(this, BindPhoneActivity.class), 600);
            } else {
                startActivity(new Intent(this, ForgetPayPswActivity.class));
            }
            this.finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDifference(String oldText, String newText) {

    }

    @Override
    public void onEqual(String text) {

    }

    /**
     * Reads the trimmed text from the input view itself, puts it in the result intent and closes
     * the dialog.
     */
    @Override
    public void inputFinished(String inputPsd) {
        Intent intent = new Intent();
        intent.putExtra("pay_psw", passwordInput.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * peekDecorView returns null when the window's decor has not been created yet. In that case
     * there is nothing to hide.
     */
    protected void hideKeyboard() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
