package yx.parrot.im.setting.myself.privacysecurit;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.auth.common.types.AuthCodeTypes;
import com.lanvevo.facade.protocol.account.auth.common.types.LoginTypes;
import com.lanvevo.facade.protocol.account.auth.message.request.login.GetAuthCodeRequest;
import com.lanvevo.facade.protocol.account.auth.message.request.login.VerifyAuthCodeRequest;
import com.zenlavio.SimpleReading;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StringHelper;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.RegisterLoginBaseActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * The way in without the password: a code goes to the phone of the account (INTENT_COUNTRY_CODE,
 * INTENT_PHONE_NUMBER), and once the server accepts it the code is kept in the shared register
 * info and the screen ends with RESULT_OK, on which InputPasswordActivity logs in with the code.
 */
public class ForgetPwdActivity extends ShanLiaoActivityWithBack {

    private SimpleReading phone;
    private EditText verifyCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        int countryCode = getIntent().getIntExtra("INTENT_COUNTRY_CODE", 0);
        long number = getIntent().getLongExtra("INTENT_PHONE_NUMBER", 0L);
        phone = new SimpleReading(countryCode, number);
        ((TextView) findViewById(R.id.tvPhone)).setText(getString(R.string.verify_code_sent_to, "+" + countryCode + " " + number));
        verifyCodeInput = findViewById(R.id.edtVerifyCode);
        findViewById(R.id.btnResend).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_next).setOnClickListener(v -> checkCode());
        sendCode();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.verify_code_title);
    }

    private void sendCode() {
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().executeInBackground(() -> MessageSender.getInstance().send(
                (BaseMessage msg) -> ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.hideLoading();
                    ToastUtils.show(this, msg.isSuccess() ? getString(R.string.check_code_send_success)
                            : ResponseToasts.getErrorMessage(this, msg));
                }),
                new GetAuthCodeRequest(phone, AuthCodeTypes.Scene.LOGIN, MessageTypes.MessageKind.TEXT, false)));
    }

    private void checkCode() {
        final String code = verifyCodeInput.getText().toString().trim();
        if (StringHelper.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.toast_regist_plsinput_authcode));
            return;
        }
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().executeInBackground(() -> MessageSender.getInstance().send(
                (BaseMessage msg) -> ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.hideLoading();
                    if (msg.isSuccess()) {
                        RegisterLoginBaseActivity.registerInfo.setVerifyCode(code);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(this, ResponseToasts.getErrorMessage(this, msg));
                    }
                }),
                new VerifyAuthCodeRequest(phone, code, LoginTypes.Scene.LOGIN)));
    }
}
