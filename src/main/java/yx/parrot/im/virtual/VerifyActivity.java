package yx.parrot.im.virtual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.brinoro.model.ClientOs;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.auth.message.request.login.VerifyAuthCodeRequest;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.zenlavio.SimpleReading;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.login.EditProfileActivity;
import yx.parrot.im.login.RegisterLoginBaseActivity;

/**
 * The second login step: the user types the verification code sent to the number of the first step
 * (registerInfo). A registered number logs in with it, opens the long connection and the main screen; for a
 * new one the code is checked, then the profile (EditProfileActivity) registers it.
 */
public class VerifyActivity extends RegisterLoginBaseActivity {

    private static final String EXTRA_IS_VIRTUAL = "INTENT_KEY_IS_VIRTUAL";

    private EditText codeInput;
    private boolean submitting;

    public static Intent newIntent(Context context, boolean isVirtual) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(EXTRA_IS_VIRTUAL, isVirtual);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        setShanliaoTitle(R.string.verify_code_title);
        TextView hint = findViewById(R.id.tvTipsTitle);
        hint.setText(getString(R.string.verify_code_sent_to, "+" + registerInfo.getCountryCode() + " " + registerInfo.getPhone()));
        codeInput = findViewById(R.id.edtVerifyCode);
        findViewById(R.id.btnLogin).setOnClickListener(v -> submit());
    }

    @Override
    protected void onRightButtonClick() {
        submit();
    }

    private void submit() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(this, R.string.wrong_verify_code);
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        SimpleReading phone = new SimpleReading(Integer.parseInt(registerInfo.getCountryCode()), Long.parseLong(registerInfo.getPhone()));
        if (!registerInfo.isRegistered()) {
            registerInfo.setAuthCode(code);
            MessageSender.getInstance().send(msg -> ThreadUtils.runOnMainThread(() -> {
                submitting = false;
                if (msg.isSuccess()) {
                    startActivity(new Intent(this, EditProfileActivity.class).putExtra("INTENT_KEY_VIRTUAL_TYPE", ""));
                } else {
                    ToastUtils.show(this, ResponseToasts.getErrorMessage(this, msg));
                }
            }), new VerifyAuthCodeRequest(phone, code, VerifyCode.Action.REGISTER));
            return;
        }
        LoginRequest request = LoginRequest.create(phone, code, CacheUtils.ActivityNavigator.getSessionId(),
                CacheUtils.ActivityNavigator.getDeviceId(), ClientOs.ANDROID);
        MessageSender.getInstance().login(msg -> ThreadUtils.runOnMainThread(() -> {
            submitting = false;
            if (msg.isSuccess()) {
                MessageSender.getInstance().connect(NoopMessageListener.getInstance());
                startupMainActivity();
            } else {
                ToastUtils.show(this, ResponseToasts.getErrorMessage(this, msg));
            }
        }), request);
    }
}
