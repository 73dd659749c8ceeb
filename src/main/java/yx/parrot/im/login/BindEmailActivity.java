package yx.parrot.im.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.core.net.api.http.model.request.account.ChangeMailRequest;
import com.lanvevo.facade.api.ContactManager;

import parrot.im.utils.EmailUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.setting.myself.WaitingActivationActivity;

/**
 * Binds an email address to the account: the address and the account password go to the server,
 * which sends an activation mail to the address; the screen waiting for the activation follows.
 * Opened from BindingEmailActivity.
 */
public class BindEmailActivity extends ShanLiaoActivityWithBack {

    private EditText emailInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        emailInput = (EditText) findViewById(R.id.edt_bind_email);
        passwordInput = (EditText) findViewById(R.id.edt_bind_email_password);
        findViewById(R.id.btn_bind_email).setOnClickListener(v -> submit());
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.bind_email);
    }

    private void submit() {
        final String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        if (!EmailUtils.isValidEmail(email)) {
            ToastUtils.showToast(this, R.string.email_style_error);
            return;
        }
        ContactManager.getInstance().changeEmail((BaseMessage response) -> {
            if (response.isSuccess()) {
                gotoActivity(new Intent(this, WaitingActivationActivity.class).putExtra("Email", email)
                        .putExtra("INTENT_KEY_PASSWORD", password));
                finish();
            } else {
                ResponseToasts.showResponseMessage(this, response);
            }
        }, new ChangeMailRequest(email, password));
    }
}
