/*
 * Collects the account password and logs in with a LoginRequest sent through MessageSender. The
 * phone number, country code, verify code and flags come from the static registerInfo, which is
 * shared with the other login activities; onCreate refills it from registerCache when its phone
 * number is empty. The next button stores the typed password and calls loginWithPassword. The
 * forgot-password link opens ForgetPwdActivity for a result, and an OK result calls
 * loginWithVerifyCode, which logs in without a password. Both logins connect MessageSender and
 * start the main activity on success, and on failure show a message picked by result code.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlavio.SimpleReading;
import com.brinoro.model.ClientOs;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.setting.myself.privacysecurit.ForgetPwdActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;

public class InputPasswordActivity extends RegisterLoginBaseActivity {

    private EditText passwordInput;
    private Button nextButton;

    /**
     * Set just before a password login is sent and cleared when its reply arrives. While it is
     * true the next button sends nothing, so repeated taps produce one request.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connected_password);

        addActivity(this);

        initUIListener();

        // registerInfo is reached through the class name, so it is static and outlives this
        // screen. When it has no phone number, the fields this screen uses are copied back from
        // registerCache, which InputPhoneActivity saves after a successful verify-code request.
        if (StringUtils.isEmpty(InputPasswordActivity.registerInfo.getPhoneNumber())) {

            InputPasswordActivity.registerInfo.setPhoneNumber(registerCache.getPhoneNumber());
            InputPasswordActivity.registerInfo.setCountryCode(registerCache.getCountryCode());
            InputPasswordActivity.registerInfo.setVerifyCode(registerCache.getVerifyCode());
            InputPasswordActivity.registerInfo.setRegistered(registerCache.isRegistered());
            InputPasswordActivity.registerInfo.setHasPassword(registerCache.hasPassword());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first: after 300 ms the password field takes focus
        // and the soft keyboard is requested.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordInput.requestFocus();
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                inputMethodManager.showSoftInput(passwordInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 300);
    }

    public void initUIListener() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);

        TextView tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);

        passwordInput = (EditText) findViewById(R.id.edtPassword);
        nextButton = (Button) findViewById(R.id.btn_next);

        // 忘记密码
        if (tvForgotPwd != null) {
            tvForgotPwd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_KEY_FROM", InputPasswordActivity.class.getCanonicalName());
                    // Both values are parsed, so registerInfo must hold digit strings here.
                    // InputPhoneActivity stores the country code after parseDistrictNo has removed
                    // the plus sign, so "+86" is stored as "86".
                    intent.putExtra("INTENT_COUNTRY_CODE", Integer.parseInt(registerInfo.getCountryCode()));
                    intent.putExtra("INTENT_PHONE_NUMBER", Long.parseLong(registerInfo.getPhoneNumber()));
                    intent.setClass(InputPasswordActivity.this, ForgetPwdActivity.class);
                    // Request code 0 is not checked on return; onActivityResult reacts to
                    // RESULT_OK alone.
                    gotoActivityForResult(intent, 0);
                }
            });
        }

        // 下一步 按钮事件
        nextButton.setOnClickListener(v -> {
            String pwd = passwordInput.getText().toString();
			if (StringUtils.isEmpty(pwd)) {
				ToastUtils.show(this, getString(R.string.toast_regist_plsinput_password));
            } else {
                // The password is stored before the submitting check, so a tap during a pending
                // request updates registerInfo but sends nothing new.
                InputPasswordActivity.registerInfo.setPassword(pwd);
                if (!submitting) loginWithPassword();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return UiUtils.getString(R.string.input_password);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result, here from ForgetPwdActivity, logs in with the stored verify code instead
        // of a password.
        if (resultCode == Activity.RESULT_OK) {
            loginWithVerifyCode();
        }
    }

    private void loginWithPassword() {
        String ssk = CacheUtils.ActivityNavigator.getDeviceId();
        String sks = CacheUtils.ActivityNavigator.getDeviceName();
        // The phone goes out as a SimpleReading of the parsed country code and number. The verify
        // code, the typed password, the device id in ssk, the device name in sks and the Android
        // client type are sent with it.
        LoginRequest requestMessage = LoginRequest.create(new SimpleReading(
                Integer.parseInt(InputPasswordActivity.registerInfo.getCountryCode()),
                Long.parseLong(InputPasswordActivity.registerInfo.getPhoneNumber())),
                InputPasswordActivity.registerInfo.getVerifyCode(), InputPasswordActivity.registerInfo.getPassword(), ssk, sks, ClientOs.ANDROID);
        LoadingDialog.showLoading(this);
        // The flag is set before send, so a tap that arrives before the reply is already blocked.
        submitting = true;
        MessageSender.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage msg) {
                submitting = false;
                // On success MessageSender is connected with a no-op listener before the main
                // activity starts. The loading dialog is hidden only in the failure branch below.
                if (msg.isSuccess()) {
                    MessageSender.getInstance().connect(NoopMessageListener.getInstance());
                    startupMainActivity();
                } else {
                    LoadingDialog.hideLoading();
                    // Each listed code shows its own string; any other code goes to
                    // ResponseToasts.showError.
                    switch (msg.getResultCode()) {
                    case 2015:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.error_password));
                        break;
                    case 11:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.notification_ban_other));
                        break;
                    case 2009:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.toast_regist_authcode_error));
                        break;
                    case 2005:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.toast_regist_phonenumber_error));
                        break;
                    case 2001:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.user_not_found));
                        break;
                    case 2058:
                        // This one code opens a TipDialog rather than a toast.
                        TipDialog dialog = new TipDialog(InputPasswordActivity.this);
                        dialog.setMessage(R.string.too_frequent_to_try);
                        dialog.show();
                        break;
                    case 104:
                        ToastUtils.show(InputPasswordActivity.this, R.string.sms_captcha_too_many_times);
                        break;
                    default:
                        ResponseToasts.showError(InputPasswordActivity.this, msg);
                        break;
                    }
                }
            }
        }, requestMessage);
    }

    private void loginWithVerifyCode() {
        String ssk = CacheUtils.ActivityNavigator.getDeviceId();
        String sks = CacheUtils.ActivityNavigator.getDeviceName();

        // The request is the same as in loginWithPassword minus the password argument, and this
        // method does not touch the submitting flag.
        LoginRequest requestMessage = LoginRequest.create(new SimpleReading(
                Integer.parseInt(InputPasswordActivity.registerInfo.getCountryCode()),
                Long.parseLong(InputPasswordActivity.registerInfo.getPhoneNumber())),
                InputPasswordActivity.registerInfo.getVerifyCode(), ssk, sks, ClientOs.ANDROID);

        LoadingDialog.showLoading(this);
        MessageSender.getInstance().send(new MessageListener() {
            @Override
            public void onMessage(BaseMessage msg) {
                // The loading dialog is hidden first, on success and failure alike.
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    MessageSender.getInstance().connect(NoopMessageListener.getInstance());
                    startupMainActivity();
                } else {
                    switch (msg.getResultCode()) {
                    case 11:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.notification_ban_other));
                        break;
                    case 2009:
                    // Both codes show the same verify-code error string.
                    case 5:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.toast_regist_authcode_error));
                        break;
                    case 2005:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.toast_regist_phonenumber_error));
                        break;
                    case 2001:
                        ToastUtils.show(InputPasswordActivity.this, getString(R.string.user_not_found));
                        break;
                    case 104:
                        ToastUtils.show(InputPasswordActivity.this, R.string.sms_captcha_too_many_times);
                        break;
                    default:
                        ResponseToasts.showError(InputPasswordActivity.this, msg);
                        break;
                    }
                }
            }
        }, requestMessage);
    }

}
