/*
 * Lets the user enter a five-character code sent to the phone held in registerInfo, or ask for a
 * new code, and turns a verified code into either a password screen or a direct login. A code is
 * submitted either by the text watcher once five characters are typed or by the next button. Both
 * paths store the code in registerInfo and call verifyAndLogin, which sends a
 * VerifyAuthCodeRequest. On success, an account with a password goes to InputPasswordActivity;
 * otherwise registerAccount sends a LoginRequest and opens the main screen. Each reply dismisses
 * the loading dialog, and failure result codes are mapped to toasts, with ResponseToasts as the
 * fallback.
 */
package yx.parrot.im.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.auth.common.types.AuthCodeTypes;
import com.lanvevo.facade.protocol.account.auth.common.types.LoginTypes;
import com.lanvevo.facade.protocol.account.auth.message.request.login.GetAuthCodeRequest;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.facade.protocol.account.auth.message.request.login.VerifyAuthCodeRequest;
import com.lanvevo.facade.protocol.account.auth.message.response.login.GetAuthCodeResponse;
import com.zenlavio.SimpleReading;
import com.brinoro.model.ClientOs;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import parrot.im.utils.StringUtils;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import parrot.im.utils.TextHelper;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class ConnectedVerifyActivity extends RegisterLoginBaseActivity {

    /**
     * The "not received" link; tapping it requests a fresh code through requestAuthCode.
     */
    TextView notReceiveVerifyView;
    private Button nextButton;
    private EditText verifyCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pwd_connected_verify);
        addActivity(this);
        // Wires the views and listeners before the restore below. Listeners only fire on user
        // input after onCreate returns, so they always see the restored values.
        initUiListener();
        // Restore the registration data if it was lost
        if (StringUtils.isEmpty(registerInfo.getPhone())) {
            // Every request in this class parses registerInfo.getPhone() with Long.parseLong,
            // which throws on an empty string. An empty phone is therefore refilled here from the
            // values saved on BaseMessage.
            registerInfo.setRegion(BaseMessage.savedRegion());
            registerInfo.setRegionName(BaseMessage.savedRegionName());
            registerInfo.setHasPassword(BaseMessage.savedHasPassword());
            registerInfo.setPhone(BaseMessage.savedPhone());
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Focus and the soft keyboard are requested 300 ms after resume instead of at once.
        // Because this runs on every resume, coming back from another screen reopens the keyboard
        // on the code field.
        ThreadUtils.runDelayed(() -> {
            verifyCodeInput.requestFocus();
            verifyCodeInput.setFocusable(true);
            verifyCodeInput.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(verifyCodeInput,
                    InputMethodManager.SHOW_IMPLICIT);
        }, 300L);
    }

    public void initUiListener() {
        // Hides both the image and the text of the title bar's right button, which this screen
        // does not use.
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
        notReceiveVerifyView = (TextView) findViewById(R.id.tvNotReceiveVerify);
        verifyCodeInput = (EditText) findViewById(R.id.edtVerifyCode);
        nextButton = (Button) findViewById(R.id.btn_next);

        notReceiveVerifyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestAuthCode();
            }
        });

        nextButton.setOnClickListener(v -> {
            submitAuthCode();
        });

        verifyCodeInput.addTextChangedListener(new TextWatcher() {

            // Belongs to this one watcher instance and remembers the last auto-submitted code, so
            // the same text is not verified twice in a row.
            private String submittedCode;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Auto-submit fires once when the text reaches exactly 5 characters. A code is
                // submitted again only after the text has dropped below 5 characters.
                String code = s.toString();
                // Example: typing "1234" clears the memory, and "12345" submits once. Deleting
                // back to "1234" and retyping "12345" submits again. Replacing a selected
                // character so that "12345" becomes "12346" also submits, because the text
                // differs. Text longer than five characters is never auto-submitted.
                if (code.length() < 5) {
                    submittedCode = null;
                } else if (code.length() == 5 && !code.equals(submittedCode)) {
                    submittedCode = code;
                    registerInfo.setAuthCode(code);
                    verifyAndLogin();
                }
            }
        });
    }

    /**
     * Supplies the base class with the phone held in registerInfo.
     */
    @Override protected String getPhoneNumber() {
        return registerInfo.getPhone();
    }

    /**
     * Manual path for the next button. It rejects blank input and any length other than 5 with
     * separate toasts. It does not touch the watcher's submittedCode, so pressing next can resend
     * a code that was already auto-submitted.
     */
    private void submitAuthCode() {

        String code = verifyCodeInput.getText().toString();
        if (TextHelper.isBlank(code)) {
            ToastUtils.show(this, getString(R.string.toast_regist_plsinput_authcode));
            return;
        }

        if (code.length() != 5) {
            ToastUtils.show(this, getString(R.string.toast_regist_authcode_error));
            return;
        }

        registerInfo.setAuthCode(code);

        verifyAndLogin();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the server for a new code for the REGISTER_LOGIN scene, identifying the user by the
     * parsed country code and phone. On success it moves to NotConnectVerifyActivity and passes
     * this class's canonical name under INTENT_KEY_FROM, so that screen can tell where it was
     * opened from.
     */
    private void requestAuthCode() {
        GetAuthCodeRequest requestMsg = new GetAuthCodeRequest(
                new SimpleReading(Integer.parseInt(registerInfo.getCountryCode()),
                        Long.parseLong(registerInfo.getPhone())),
                AuthCodeTypes.Scene.REGISTER_LOGIN, MessageTypes.MessageKind.TEXT, true);

        MessageSender.getInstance().sendMessage(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                LoadingDialog.dismiss();
                // Replies of any other type only dismiss the dialog and are otherwise ignored.
                if (message instanceof GetAuthCodeResponse) {
                    if (message.isSuccess()) {
                        Intent intent = new Intent(ConnectedVerifyActivity.this, NotConnectVerifyActivity.class);
                        intent.putExtra("INTENT_KEY_FROM", ConnectedVerifyActivity.class.getCanonicalName());
                        startActivity(intent);
                    } else {
                        // Each known result code maps to its own string resource. Any other code
                        // is handed to ResponseToasts, which shows a message based on the reply.
                        switch (message.getResultCode()) {
                            case 103:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_getauthcode_toofast));
                                break;
                            case 2001:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.user_not_found));
                                break;
                            case 2007:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.response_user_not_found));
                                break;
                            case 102:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_getauthcode_exceed));
                                break;
                            case 2005:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_phonenumbererror));
                                break;
                            case 1:
                                ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.failed));
                                break;
                            default:
                                ResponseToasts.showResponseMessage(ConnectedVerifyActivity.this, message);
                                break;
                        }
                    }
                }
            }
        }, requestMsg);
    }

    /**
     * Shows the loading dialog, then verifies the code stored in registerInfo for the LOGIN scene.
     * The reply decides the next step.
     */
    private void verifyAndLogin() {
        LoadingDialog.show(ConnectedVerifyActivity.this);
        VerifyAuthCodeRequest createRequestMsg = new VerifyAuthCodeRequest(
                new SimpleReading(Integer.parseInt(registerInfo.getCountryCode()), Long.parseLong(registerInfo.getPhone())),
                registerInfo.getAuthCode(), LoginTypes.Scene.LOGIN);

        MessageSender.getInstance().sendMessage(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                LoadingDialog.dismiss();
                // The reply is judged by isSuccess alone, with no check of its type.
                if (message.isSuccess()) {
                    if (registerInfo.hasPassword()) {
                        Intent intent = new Intent(ConnectedVerifyActivity.this, InputPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        // Sends a second request. registerAccount shows the loading dialog again,
                        // since it was just dismissed above.
                        registerAccount();
                    }
                    // Runs after either success branch. It copies the verified code into
                    // registerCache and persists the cache. Failed verifications cache nothing.
                    registerCache.setAuthCode(registerInfo.getAuthCode());
                    PreferenceStore.saveRegisterCache(registerCache);
                } else {
                    // Codes 5 and 2009 share the wrong-code toast, and 104 gets its own toast.
                    // Everything else falls through to ResponseToasts.
                    switch (message.getResultCode()) {
                        case 5:
                        case 2009:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_authcode_error));
                            break;
                        case 104:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.validate_too_frequently));
                            break;
                        default:
                            ResponseToasts.showResponseMessage(ConnectedVerifyActivity.this, message);
                            break;
                    }
                }
            }
        }, createRequestMsg);
    }

    /**
     * Logs in with the verified code, for accounts that have no password. The session id and
     * device id come from CacheUtils, and the code is read again from the input field and written
     * back into registerInfo before the LoginRequest is built. On success, startupMainActivity
     * from the base class takes over.
     */
    private void registerAccount() {

        String uuid = CacheUtils.ActivityNavigator.getSessionId();

        String deviceToken = CacheUtils.ActivityNavigator.getDeviceId();

        String authCode = verifyCodeInput.getText().toString();
        registerInfo.setAuthCode(authCode);

        int userId = Integer.parseInt(registerInfo.getCountryCode());
        // Same identity as the other two requests: the parsed country code and the phone as a
        // long.
        LoginRequest msg = LoginRequest.create(new SimpleReading(userId,
                        Long.parseLong(registerInfo.getPhone())), registerInfo.getAuthCode(), uuid, deviceToken,
                ClientOs.ANDROID);

        LoadingDialog.show(ConnectedVerifyActivity.this);

        MessageSender.getInstance().sendMessage(new MessageListener() {
            @Override
            public void onMessage(BaseMessage message) {
                LoadingDialog.dismiss();
                if (message.isSuccess()) {
                    startupMainActivity();
                } else {
                    final int errorCode = message.getResultCode();
                    // Shares the 5/2009 and 104 handling with verifyAndLogin and adds its own
                    // messages for 2001, 2005 and 11. Code 104 is shown through showRes with a
                    // resource id rather than a resolved string.
                    switch (errorCode) {
                        case 5:
                        case 2009:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_authcode_error));
                            break;
                        case 2001:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.user_not_found));
                            break;
                        case 2005:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.toast_regist_phonenumber_error));
                            break;
                        case 11:
                            ToastUtils.show(ConnectedVerifyActivity.this, getString(R.string.notification_ban_other));
                            break;
                        case 104:
                            ToastUtils.showRes(ConnectedVerifyActivity.this, R.string.sms_captcha_too_many_times);
                            break;
                        default:
                            ResponseToasts.showResponseMessage(ConnectedVerifyActivity.this, message);
                            break;
                    }
                }
            }
        }, msg);

    }
}
