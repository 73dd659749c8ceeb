package yx.parrot.im.setting.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.app.net.api.client.model.query.wallet.PasswordChangeRequest;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.core.network.api.protocol.model.entity.account.SafePhoneRequest;
import com.lanvevo.wallet.ModifyPasswordRequest;
import com.lanvevo.wallet.SetPwdRequest;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.widget.edittext.PayPsdInputView;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

/**
 * Sets the wallet's six-digit pay password: typed twice, then sent with the verification code the
 * forget-password screen passes ("verify_code"). With ISCHANGE the current password is asked first
 * and the password is changed instead. Like every payment, only the password's SHA-512 digest is sent.
 * The screen closes with RESULT_OK once the server took it; a refusal shows the server's reason.
 */
public class SetPayPasswordActivity extends ShanLiaoActivityWithBack {

    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_REPEAT = 2;

    private TextView hintView;
    private PayPsdInputView passwordInput;
    private boolean isChange;
    private int step;
    private String oldPassword;
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pay_password);
        setShanliaoTitle(R.string.set_pay_password_title);
        isChange = getIntent().getBooleanExtra("ISCHANGE", false);
        hintView = findViewById(R.id.tv_pay_password_hint);
        passwordInput = findViewById(R.id.et_pay_password);
        passwordInput.setmListener(new PayPsdInputView.PayPsdInputListener() {
            @Override
            public void onDifference(String oldText, String newText) {
                ToastUtils.show(SetPayPasswordActivity.this, R.string.pay_password_mismatch);
                showStep(STEP_NEW);
            }

            @Override
            public void onEqual(String text) {
                submit(text);
            }

            @Override
            public void inputFinished(String inputPsd) {
                onInputFinished(inputPsd);
            }
        });
        showStep(isChange ? STEP_OLD : STEP_NEW);
    }

    private void showStep(int newStep) {
        step = newStep;
        passwordInput.setComparePassword(step == STEP_REPEAT ? newPassword : null);
        passwordInput.setText("");
        hintView.setText(step == STEP_OLD ? R.string.pay_password_old
                : step == STEP_NEW ? R.string.pay_password_enter : R.string.pay_password_again);
    }

    /** The repeat step is handled by onEqual and onDifference. */
    private void onInputFinished(String password) {
        if (step == STEP_OLD) {
            oldPassword = password;
            passwordInput.post(() -> showStep(STEP_NEW));
        } else if (step == STEP_NEW) {
            newPassword = password;
            passwordInput.post(() -> showStep(STEP_REPEAT));
        }
    }

    private void submit(String password) {
        String accountId = (String) SharedPrefsUtil.get(this, "account_id", "-1");
        LoadingDialog.showLoading(this);
        if (isChange) {
            new ModifyPasswordRequest(this::onResult,
                    new PasswordChangeRequest(accountId, DigestUtil.sha512(oldPassword), DigestUtil.sha512(password))).dispatchResult();
        } else {
            String code = getIntent().getStringExtra("verify_code");
            new SetPwdRequest(this::onResult, new SafePhoneRequest(accountId, code == null ? "" : code, DigestUtil.sha512(password),
                    AccountManager.getInstance().getPhone())).dispatchResult();
        }
    }

    private void onResult(BaseMessage message) {
        ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.hideLoading();
            if (message.isSuccess()) {
                ToastUtils.show(this, R.string.pay_password_set);
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtils.show(this, ResponseToasts.getErrorMessage(this, message));
                showStep(isChange ? STEP_OLD : STEP_NEW);
            }
        });
    }
}
