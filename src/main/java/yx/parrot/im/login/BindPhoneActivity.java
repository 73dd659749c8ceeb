package yx.parrot.im.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.facade.protocol.data.server.message.request.account.BindPhoneVerifyRequest;
import com.lanvevo.facade.protocol.data.server.message.request.phone.BindPhoneRequest;
import com.shared.backend.client.api.model.PhoneNumber;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StringHelper;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.widget.button.CountDownButton;

/**
 * Binds a phone number to the account: the user enters the country code and number, asks for
 * a verification code, enters it, and the number is bound once the server accepts the code.
 * Returns RESULT_OK after binding, so the callers (wallet, logout prompt) continue.
 */
public class BindPhoneActivity extends ShanLiaoActivityWithBack implements View.OnClickListener,
        CountDownButton.OnCountDownFinishListener {

    /** The code type the server expects for binding a phone. */
    private static final String BIND_PHONE_CODE_TYPE = "7";

    private EditText countryCodeInput;
    private EditText phoneInput;
    private EditText verifyCodeInput;
    private CountDownButton countDownButton;
    private Button bindButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        countryCodeInput = (EditText) findViewById(R.id.et_country_code);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        countDownButton = (CountDownButton) findViewById(R.id.tv_get_verify_code);
        bindButton = (Button) findViewById(R.id.btn_next);

        countDownButton.setListener(this);
        countDownButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        bindButton.setEnabled(false);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                bindButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bind_phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownButton.cancelCountDown();
    }

    @Override
    public void onFinish() {
        // The button shows its text again; a new code may be asked for.
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify_code:
                if (countDownButton.isFinished()) {
                    sendCode();
                }
                break;
            case R.id.btn_next:
                verifyCode();
                break;
            default:
                break;
        }
    }

    /** The entered number, or null after a toast when it is not a country code and number. */
    private PhoneNumber readPhoneNumber() {
        String countryCode = countryCodeInput.getText().toString().trim().replace("+", "");
        String number = phoneInput.getText().toString().trim();
        if (!countryCode.matches("\\d{1,4}") || !number.matches("\\d{4,15}")) {
            ToastUtils.show(this, R.string.login_plsinput_phonenumber);
            return null;
        }
        return new PhoneNumber(Integer.parseInt(countryCode), Long.parseLong(number));
    }

    private void sendCode() {
        final PhoneNumber phoneNumber = readPhoneNumber();
        if (phoneNumber == null) {
            return;
        }
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().executeInBackground(() -> {
            BindPhoneRequest request = new BindPhoneRequest(phoneNumber, VerifyCode.BizCategory.BIND_PHONE,
                    MessageTypes.MessageKind.TEXT, false, "");
            MessageSender.getInstance().send((BaseMessage msg) -> ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    countDownButton.startCountDown();
                    ToastUtils.show(BindPhoneActivity.this, R.string.check_code_send_success);
                } else {
                    ToastUtils.show(BindPhoneActivity.this, ResponseToasts.getErrorMessage(BindPhoneActivity.this, msg));
                }
            }), request);
        });
    }

    private void verifyCode() {
        final PhoneNumber phoneNumber = readPhoneNumber();
        final String code = verifyCodeInput.getText().toString().trim();
        if (phoneNumber == null) {
            return;
        }
        if (StringHelper.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.toast_regist_plsinput_authcode));
            return;
        }
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().executeInBackground(() -> {
            BindPhoneVerifyRequest request = new BindPhoneVerifyRequest(phoneNumber, BIND_PHONE_CODE_TYPE, code, "");
            ContactManager.getInstance().send((BaseMessage msg) -> ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    AccountManager2.getInstance().setMobile(countryCodeInput.getText().toString().trim().replace("+", "")
                            + "-" + phoneInput.getText().toString().trim());
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastUtils.show(BindPhoneActivity.this, ResponseToasts.getErrorMessage(BindPhoneActivity.this, msg));
                }
            }), request);
        });
    }
}
