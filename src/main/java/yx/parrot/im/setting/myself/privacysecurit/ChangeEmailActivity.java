/*
 * Lets the user enter a new email address and submit it together with the password passed in the
 * starting intent. Every edit stores the text in email and recolors the done text. Tapping done
 * validates the format before ContactManager sends a ChangeMailRequest. On success a dialog that
 * cannot be cancelled asks the user to activate the address and closes the screen on confirm.
 * Known failure codes map to specific toasts.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.MessageListener;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.core.net.api.http.model.request.account.ChangeMailRequest;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import parrot.im.utils.EmailUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;

public class ChangeEmailActivity extends ShanLiaoActivityWithCreate {

    private EditText emailInput;
    private String email;
    /**
     * Read from the "INTENT_KEY_PASSWORD" extra; it stays null if the starter did not supply it.
     */
    private String password;

    protected InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_email);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        setRightBarText(R.string.done);
        readPasswordFromIntent();
        initEmailInput();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posted with a 300 ms delay on every resume, so focus and the soft keyboard are requested
        // after the screen is shown rather than during onResume.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                emailInput.requestFocus();
                emailInput.setFocusable(true);
                emailInput.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(emailInput, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        ThreadUtils.postDelayed(runnable, 300L);
    }


    private void readPasswordFromIntent() {
        Intent intent = getIntent();
        password = intent.getStringExtra("INTENT_KEY_PASSWORD");
    }


    private void initEmailInput() {
        emailInput = (EditText) findViewById(R.id.edtInputEmail);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                email = s.toString();
                // Calls setRightBarText again only to refresh the done text's color for the new
                // content.
                setRightBarText(R.string.done);
            }
        });
    }

    @Override
    public void setRightBarText(int resId) {
        super.setRightBarText(resId);
        if (StringUtils.isEmpty(email)) {
            getRightButton().getTextView().setTextColor(ContextCompat.getColor(this, R.color.item_right_font_color));
        } else {
            getRightButton().getTextView().setTextColor(ContextCompat.getColor(this, R.color.high_light_text));
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.change_email);
    }

    @Override
    protected void onRightButtonClick() {
        // A null or badly formed address only shows a format toast; no request is sent.
        if (EmailUtils.isValidEmail(email)) {
            submitChangeEmail();
        } else {
            ToastUtils.showToast(this, R.string.email_style_error);
        }
    }

    private void showActiveEmailDialog() {
        TipDialog tipDialog = new TipDialog(this);
        String msgFormat = getString(R.string.active_email_dialog_tips);
        // The tip text takes the entered address through String.format.
        String msg = String.format(msgFormat, email);
        tipDialog.setMessage(msg);
        // The dialog cannot be cancelled, so the confirm button, which finishes the activity, is
        // the only way out.
        tipDialog.setCancelable(false);
        tipDialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tipDialog.show();
    }

    private void submitChangeEmail() {
        ChangeMailRequest request = new ChangeMailRequest(email, password);
        ContactManager.getInstance().changeEmail(new MessageListener() {
            @Override
            public void onMessage(BaseMessage response) {
                if (response.isSuccess()) {
                    showActiveEmailDialog();
                } else {
                    switch (response.getResultCode()) {
                        // Code 2015 shows the password toast and 2050 the illegal-email toast, and
                        // both keep the screen open; 2052, the same-email case, also closes it.
                        case 2015:
                            ToastUtils.showToast(ChangeEmailActivity.this, R.string.toast_regist_plsinput_password_ext);
                            break;
                        case 2050:
                            ToastUtils.showToast(ChangeEmailActivity.this, R.string.error_illegal_email);
                            break;
                        case 2052:
                            ToastUtils.showToast(ChangeEmailActivity.this, R.string.error_same_email);
                            finish();
                            break;
                        default:
                            // Any other failure code shows the server's own message.
                            ResponseToasts.showResponseMessage(
                                    ChangeEmailActivity.this, response);
                            break;
                    }
                }
            }
        }, request);
    }
}
