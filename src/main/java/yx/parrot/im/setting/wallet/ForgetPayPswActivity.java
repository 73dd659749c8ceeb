/*
 * Checks a verification code for the user's phone before the wallet payment password can be reset.
 * On creation it splits the stored account phone into a country code and a number and shows them.
 * The "bind_phone" intent extra then chooses which request pair both buttons use. In the wallet
 * flow, requestVerifyCode sends a code and submitVerifyCode checks it, then opens
 * SetPayPasswordActivity. In the bind-phone flow, sendBindPhoneCode sends a code and
 * verifyBindPhoneCode checks it, then opens BindPhoneActivity. Both next screens are started with
 * request code 13, whose RESULT_OK closes this screen.
 */
package yx.parrot.im.setting.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shared.backend.client.api.model.PhoneNumber;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.facade.protocol.data.server.message.request.account.BindPhoneVerifyRequest;
import com.lanvevo.facade.protocol.data.server.message.request.phone.BindPhoneRequest;
import com.lanvevo.facade.protocol.data.server.message.request.wallet.CheckVerifyCodeRequest;
import com.lanvevo.app.net.api.client.model.response.wallet.ResultSink;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StringHelper;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.button.CountDownButton;

/**
 * 忘记支付密码
 */

public class ForgetPayPswActivity extends ShanLiaoActivityWithBack implements View.OnClickListener, CountDownButton.OnCountDownFinishListener {

    private TextView phoneNumberText;
    private TextView countryCodeText;
    private CountDownButton countDownButton;
    private TextView secondsText;
    private EditText verifyCodeInput;
    private Button nextButton;
    private LinearLayout validationResultLayout;
    private ImageView validationResultIcon;
    private TextView validationResultText;
    /**
     * Read from the "bind_phone" extra in initViews; onClick uses it to choose between the wallet
     * requests and the bind-phone requests for both buttons.
     */
    private boolean bindPhone = false;
    /**
     * Stays null, and countryCode stays 0, when the stored phone is empty or has no "-"; the
     * bind-phone send and verify methods stop on this null.
     */
    String phoneNumber=null;
    int countryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_psw);
        setShanliaoTitle(R.string.verify_phone);
        initViews();
        initListeners();
    }

    private void initViews() {
        phoneNumberText= (TextView) this.findViewById(R.id.tv_phone_number);
        countryCodeText= (TextView) this.findViewById(R.id.tv_country_code);
        countDownButton= (CountDownButton) this.findViewById(R.id.tv_get_verify_code);
        secondsText= (TextView) this.findViewById(R.id.tv_second);

        verifyCodeInput= (EditText) this.findViewById(R.id.et_verify_code);
        nextButton= (Button) this.findViewById(R.id.btn_next);
        // Runs before the text watcher is attached, so the next button starts disabled while the
        // field is empty (length 0 is below 5).
        updateNextButtonState(verifyCodeInput.getText().toString());
        validationResultLayout= (LinearLayout) this.findViewById(R.id.ll_validation_results);
        validationResultIcon= (ImageView) this.findViewById(R.id.iv_validation_results);
        validationResultText= (TextView) this.findViewById(R.id.tv_validation_results);
         bindPhone=getIntent().getBooleanExtra("bind_phone",false);
        // Stored phone has the form "<country code>-<number>"
        String phone= AccountManager.getInstance().getPhone();
        if(!StringUtils.isEmpty(phone)&&phone.contains("-")){
            int  position=phone.indexOf("-");
             // Splits at the first "-", so "86-12345" gives countryCode 86 and phoneNumber
             // "12345"; a non-numeric country part makes Integer.parseInt throw
             // NumberFormatException.
             countryCode=Integer.parseInt(phone.substring(0, position));
             phoneNumber=phone.substring(position+1,phone.length());
        }

        // A successful split shows "+code" and the number; otherwise the country code view is
        // hidden and the whole stored phone is shown through AppUtils.formatPhoneDisplay, and if
        // that result is empty both views are left as the layout set them.
        if(countryCode>1|| !StringUtils.isEmpty(phoneNumber)){
            phoneNumberText.setText(phoneNumber);
            countryCodeText.setText("+" + countryCode);

        }else {
            if(!AppUtils.formatPhoneDisplay(AccountManager.getInstance().getPhone()).isEmpty()){
                countryCodeText.setVisibility(View.GONE);
                phoneNumberText.setText(AppUtils.formatPhoneDisplay(AccountManager.getInstance().getPhone()));
            }
        }

    }

    private void initListeners() {
        countDownButton.setListener(this);
        nextButton.setOnClickListener(this);
        countDownButton.setOnClickListener(this);

        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the old text and onTextChanged sees the new text, so the
                // button's final state follows onTextChanged.
                updateNextButtonState(s.toString());
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Counts the untrimmed text while the submitted code is trimmed, so "1234 " enables the button
     * but sends "1234".
     */
    private void updateNextButtonState(String pswString) {
        if (pswString.length() < 5) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!countDownButton.isFinished()) {
            countDownButton.cancelCountDown();
        }
    }
    @Override
    public void onFinish() {
        // Called by CountDownButton through the listener registered in initListeners.
        secondsText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if(bindPhone){
                    verifyBindPhoneCode(countryCode, phoneNumber);
                }else{
                    submitVerifyCode();
                }
                break;
            case R.id.tv_get_verify_code:
                // A new code is requested only when no countdown is running; tapping during a
                // countdown only hides the seconds text.
                if (countDownButton.isFinished()) {
                    if(bindPhone){
                        sendBindPhoneCode(phoneNumber, countryCode);
                    }else{
                        requestVerifyCode();
                    }
                } else {
                    secondsText.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }


    private void submitVerifyCode() {
        LoadingDialog.showLoading(this);
        // The reply callback moves to the UI thread before hiding the loading dialog and touching
        // views; a success reply with any code other than the three checked shows nothing.
        MessageSendFacade.getInstance().send(msg -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    ResultSink result = (ResultSink) msg;
                    // "0": code accepted, "7": wrong code, "6": code expired
                    if ("0".equals(result.getCode())) {
                        Intent intent = new Intent(ForgetPayPswActivity.this, SetPayPasswordActivity.class);
                        // The trimmed code that was checked is handed to SetPayPasswordActivity
                        // under the "verify_code" extra.
                        intent.putExtra("verify_code", verifyCodeInput.getText().toString().trim());
                        // Request code 13 is matched in onActivityResult.
                        gotoActivityForResult(intent, 13);
                    } else if ("7".equals(result.getCode())) {
                        showValidationResult(getString(R.string.wrong_verify_code), false);
                    } else if ("6".equals(result.getCode())) {
                        showValidationResult(getString(R.string.overdue_verify_code), false);
                    }
                } else {
                    ToastUtils.show(ForgetPayPswActivity.this, R.string.network_is_failed_please_retry);
                }
            });
        }, new CheckVerifyCodeRequest(AccountManager.getInstance().getUserId() + "", verifyCodeInput.getText().toString().trim()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    // Waits 300 ms, then returns RESULT_OK to the caller and closes; any other
                    // result leaves this screen open.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        setResult(RESULT_OK);
                        closeActivity();
                    }, 300L);
                    break;
                default:
                    break;
            }
        }
    }

    private void requestVerifyCode() {
        // Country code 86 selects "cn"; every other value, including 0 when the phone could not be
        // split, selects "en".
        String localeLang = countryCode == 86 ? "cn" : "en";
        ProgressDialogUtils.showProgress(this, false);
        MessageSendFacade.getInstance().send(msg -> {
            ThreadUtils.runOnUiThread(() -> {
                ProgressDialogUtils.hideProgress();
                if (msg.isSuccess()) {
                    // The countdown starts only after the server accepts the send; a failed send
                    // shows the failure message without starting it.
                    countDownButton.startCountDown();
                } else {
                    showValidationResult(getString(R.string.send_verify_code_fail), false);
                }
            });
        }, new com.lanvevo.facade.protocol.data.server.message.request.wallet.SendVerifyCodeRequest(String.valueOf(AccountManager.getInstance().getUserId()), localeLang));
    }

    private void sendBindPhoneCode(String phoneNumber, int countryCode) {
        // phoneNumber is null when the stored phone could not be split, so the failure is shown
        // without contacting the server.
        if (phoneNumber == null) {
            showValidationResult(getString(R.string.send_verify_code_fail), false);
            return;
        }
        LoadingDialog.showLoading(this);
        // The request is built on the background executor; Long.parseLong throws
        // NumberFormatException there if the number part is not numeric.
        TaskExecutor.getInstance().executeInBackground(() -> {
            BindPhoneRequest bindPhoneRequest = new BindPhoneRequest(
                    new PhoneNumber(countryCode, Long.parseLong(phoneNumber)), VerifyCode.BizCategory.BIND_PHONE,
                    MessageTypes.MessageKind.TEXT, false, "");
            MessageSender.getInstance().send((BaseMessage msg) -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.hideLoading();
                    if (msg.isSuccess()) {
                        countDownButton.startCountDown();
                        ToastUtils.show(getCurrentActivity(), R.string.check_code_send_success);
                    } else {
                        ToastUtils.show(getCurrentActivity(), ResponseToasts.getErrorMessage(ForgetPayPswActivity.this, msg));
                    }
                });
            }, bindPhoneRequest);
        });
    }

    private void verifyBindPhoneCode(int countryCode, String phoneNumber) {
        String code = verifyCodeInput.getText().toString().trim();
        // The empty check uses the trimmed text; it runs before the phone check, so an empty code
        // never reaches the server.
        if (StringHelper.isEmpty(code)) {
            ToastUtils.show(this, getString(R.string.toast_regist_plsinput_authcode));
            return;
        }
        if (phoneNumber == null) {
            showValidationResult(getString(R.string.send_verify_code_fail), false);
            return;
        }
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().executeInBackground(() -> {
            BindPhoneVerifyRequest bindPhoneVerifyRequest = new BindPhoneVerifyRequest(
                    new PhoneNumber(countryCode, Long.parseLong(phoneNumber)), "7", code,"");
            ContactManager.getInstance().send((BaseMessage msg) -> {
                ThreadUtils.runOnUiThread(() -> {
                    LoadingDialog.hideLoading();
                    if (msg.isSuccess()) {
                        // BindPhoneActivity also uses request code 13, so its RESULT_OK closes
                        // this screen through onActivityResult just like the wallet flow.
                        gotoActivityForResult(new Intent(ForgetPayPswActivity.this, BindPhoneActivity.class),13);
                    } else {
                        ToastUtils.show(getCurrentActivity(), ResponseToasts.getErrorMessage(ForgetPayPswActivity.this, msg));
                    }
                });
            }, bindPhoneVerifyRequest);
        });
    }

    /**
     * The correct flag only picks the icon; every caller in this class passes false, so the error
     * icon is shown. The row is shown and then hidden again after 1000 ms.
     */
    private void showValidationResult(String text, boolean correct) {
        if (!correct) {
            validationResultIcon.setImageResource(R.drawable.verification_code_error);
        } else {
            validationResultIcon.setImageResource(R.drawable.verification_code_correct);
        }
        validationResultLayout.setVisibility(View.VISIBLE);
        validationResultText.setText(text);
        ThreadUtils.runOnUiThreadDelayed(() -> validationResultLayout.setVisibility(View.GONE), 1000L);
    }
}
