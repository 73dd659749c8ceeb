package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.net.api.http.model.request.account.UnbindPasswordRequest;
import com.lanvevo.f.o.a.b.c.request.UnbindPasswordTask;

import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.ResetPwdActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;

/**
 * Asks for the two-step verification password before one of the actions of BindPwdActivity
 * (INTENT_KEY_FROM): 1 change the password, 2 turn the password off, 3 change or 4 set the
 * e-mail. The server checks the password with the request that follows, so it is passed on
 * under INTENT_KEY_PASSWORD, or sent with the request that turns the password off.
 */
public class VerifyPwdActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

    private static final int FROM_CHANGE_PASSWORD = 1;
    private static final int FROM_CANCEL_PASSWORD = 2;

    private EditText passwordInput;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_pwd);
        from = getIntent().getIntExtra("INTENT_KEY_FROM", 0);
        passwordInput = (EditText) findViewById(R.id.et_password);
        Button nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.two_step_verify);
    }

    @Override
    public void onClick(View v) {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, R.string.hint_input_password);
            return;
        }
        if (from == FROM_CANCEL_PASSWORD) {
            cancelPassword(password);
            return;
        }
        Intent intent = new Intent(this, from == FROM_CHANGE_PASSWORD ? ResetPwdActivity.class : ChangeEmailActivity.class);
        intent.putExtra("INTENT_KEY_PASSWORD", password);
        startActivity(intent);
        finish();
    }

    /** Turns the password off through "yxuser/unbindpas", which the server grants only for the right password. */
    private void cancelPassword(String password) {
        LoadingDialog.show(this);
        new UnbindPasswordTask(new MessageListener() {
            @Override
            public void onMessage(final BaseMessage response) {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    if (response.isSuccess()) {
                        ToastUtils.show(VerifyPwdActivity.this, R.string.setting_suc);
                        finish();
                    } else {
                        ToastUtils.show(VerifyPwdActivity.this,
                                ResponseToasts.getErrorMessage(VerifyPwdActivity.this, response));
                    }
                });
            }
        }, new UnbindPasswordRequest(password)).run();
    }
}
