/*
 * Drives the registration form: the user enters or picks a country code, types or picks a number
 * from a server-supplied virtual-number list, and submits a login request through the
 * LoginEventListener. Typing in the district field looks up the country and clears any chosen
 * number when the country changes; typing in the number field enables or disables the register
 * button. Free numbers are submitted straight away, while priced numbers first go through a
 * pay-channel dialog whose choice is stored in a field and used by every later request. Replies
 * then lead to phone verification, a share dialog for an issued virtual number, or an error
 * message. At start-up a number saved under CountryManager's pay number is re-checked and may
 * bring up an order reminder.
 */
package yx.parrot.im.login.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.SimpleReading;
import com.brinoro.model.PayChannel;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.Task;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.protocol.app.core.common.types.BusinessTypes;
import com.lanvevo.facade.protocol.app.core.message.response.settings.LoginResponse;
import com.lanvevo.facade.protocol.app.core.message.response.settings.VirtualNumberResponse;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.PayOrderRequest;
import com.lanvevo.facade.protocol.packet.body.content.request.payment.RegisterRequest;
import com.lanvevo.facade.protocol.app.core.message.request.number.VirtualNumberRequest;
import com.lanvevo.facade.api.SendTextFacade;
import com.lanvevo.pay.qrcode.MetooPayQrCodeInfo;

import java.util.ArrayList;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.Country;
import yx.parrot.im.login.CountryListManager;
import yx.parrot.im.login.CountryManager;
import yx.parrot.im.login.PhoneNumberChecker;
import yx.parrot.im.login.listener.LoginEventListener;
import yx.parrot.im.setting.myself.qrcode.scan.MetooPayQrCodeHandler;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.VirtualNumberPopup;
import yx.parrot.im.widget.dialog.ErrorDialog;
import yx.parrot.im.widget.dialog.PayChannelDialog;
import yx.parrot.im.widget.dialog.ShareImageDialog;

/**
 * 登录视图
 */

public class RegisterView implements View.OnClickListener {
    /**
     * Context for every dialog, toast and string lookup; all UI callbacks below hop back to its UI
     * thread through ThreadUtils.
     */
    protected Activity activity;
    private LoginEventListener listener;

    private View rootView;
    TextView loginButton;
    TextView userNameView;
    RelativeLayout selectCountryLayout;
    EditText districtNoInput;
    TextView selectCountryText;
    TextView registerButton;
    Button phoneLoginButton;
    /**
     * Number being registered; overwritten by applyVirtualNumber, popup selection and
     * submitRegister, so it only reflects the last of these.
     */
    private String phoneNumber;

    /**
     * Country code without "+", updated only by fillDefaultCountry and setCountry; lookupCountry
     * compares against it but never writes it.
     */
    private String lastCountryCode;

    TextView numberPriceText;
    View chooseVirtualNumberIcon;
    private VirtualNumberPopup numberPopup;
    private ArrayList<VirtualNumberResponse.VirtualNumber> virtualNumbers;
    /**
     * Set from the district field on submit, and stripped of "+" in place by parseCountryCode.
     */
    private String countryCode;

    /**
     * Price of the selected virtual number; zero means free, and any value above zero routes
     * submitRegister through the pay-channel dialog.
     */
    private int virtualNumberPrice;

    /**
     * Error code that, on a successful reply with no virtual number, is shown as a network-retry
     * toast instead of starting phone verification.
     */
    private final String payErrorCode = "payerror";

    private VirtualNumberResponse virtualNumberResponse;

    ShareImageDialog shareDialog;

    ErrorDialog errorDialog;

    /**
     * Pay channel sent with every LoginRequest; replaced whenever the user picks one in the
     * pay-channel dialog.
     */
    private PayChannel payChannel = PayChannel.METOO_PAY;
    private ConfirmDialog3 orderDialog;
    /**
     * True only after lookupCountry or setCountry resolved a country; passed on when the user
     * opens country selection.
     */
    private boolean countryValid;

    public RegisterView(View rootView, Activity activity, LoginEventListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.rootView = rootView;
        // The watchers are attached inside initViews before the default country is filled, so
        // filling it already triggers a country lookup.
        initViews();
        fillDefaultCountry();
    }

    protected String getString(int res) {
        return activity.getString(res);
    }

    private void initViews() {
        loginButton = (TextView) rootView.findViewById(R.id.btnLogin);
        registerButton = (TextView) rootView.findViewById(R.id.btnRegister);
        phoneLoginButton = (Button) rootView.findViewById(R.id.btnPhoneLogin);
        userNameView = (TextView) rootView.findViewById(R.id.edtUserName);
        selectCountryLayout = (RelativeLayout) rootView.findViewById(R.id.rlSelectCountry);
        districtNoInput = (EditText) rootView.findViewById(R.id.tvDistrictNo);
        selectCountryText = (TextView) rootView.findViewById(R.id.tvSelectCountry);

        numberPriceText = (TextView) rootView.findViewById(R.id.tvNumberPrice);
        chooseVirtualNumberIcon = rootView.findViewById(R.id.ivChooseVirtualNumber);

        // Sets the register button state for whatever text the field starts with, before any
        // watcher fires.
        updateRegisterEnabled(userNameView.getText().toString());
        selectCountryLayout.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);

        rootView.findViewById(R.id.rlUserName).setOnClickListener(this);

        userNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateRegisterEnabled(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        districtNoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke re-resolves the country, which may also clear the selected
                // number.
                lookupCountry(districtNoInput.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // setText here fires the district watcher; lastCountryCode is still null on the first
        // call, so lookupCountry clears the number field before lastCountryCode is assigned.
        fillDefaultCountry();
        restoreLastNumber();
    }

    /**
     * Re-checks a pending paid registration saved as "code,number,qr text". Unless the reply is a
     * success without the pay error code and the saved value is still present, nothing is shown.
     * Except for the early return when the value was already cleared, the saved value is removed
     * after the reply.
     */
    private void restoreLastNumber() {
        String lastPayNumber = CountryManager.getPayNumber();
        if (!TextUtils.isEmpty(lastPayNumber)) {
            String[] params = parseSavedNumber(lastPayNumber);
            LoginRequest loginRequest = createLoginRequest(params[0], params[1]);
            if (listener != null) {
                listener.onLoginResult(body -> ThreadUtils.runOnUiThread(() -> {
                    if (body.isSuccess() && !payErrorCode.equals(((LoginResponse) body).getErrorCode())) {
                        // The saved value may have been cleared while the request was in flight,
                        // in which case no reminder is shown.
                        if (TextUtils.isEmpty(CountryManager.getPayNumber())) {
                            return;
                        }

                        MetooPayQrCodeInfo payQrCodeInfo = MetooPayQrCodeHandler.parseMetooPayQrCode(params[2]);
                        showOrderRemindDialog(params[0], params[1], payQrCodeInfo);
                    }
                    CountryManager.clearPayNumber();
                }), loginRequest);
            }
        }
    }

    /**
     * 解析上一次存储的电话号
     */
    public String[] parseSavedNumber(String lastPayNumber) {
        // Defaults are the current fields and an empty third slot. For "1,5550100,abc" the result
        // is ["1","5550100","abc"]; for "1,5550100" the third slot stays ""; for "1" with fewer
        // than two parts the defaults are kept.
        String[] params = new String[]{countryCode, phoneNumber, ""};
        if (!TextUtils.isEmpty(lastPayNumber)) {
            String[] parts = lastPayNumber.split(",");
            if (parts.length >= 2) {
                params[0] = parts[0];
                params[1] = parts[1];
                if (parts.length > 2) {
                    params[2] = parts[2];
                }
            }
        }
        return params;
    }

    /**
     * 填充缺省国家
     */
    public void fillDefaultCountry() {
        // Writing the code into the district field also runs lookupCountry through its watcher;
        // the "+" is stripped so the field and lastCountryCode hold digits only.
        Country country = CountryListManager.getInstance().getDefaultCountry();
        if (country != null && !TextUtils.isEmpty(country.code)) {
            districtNoInput.setText(country.code.replace("+", ""));
            selectCountryText.setText(country.name);
            this.lastCountryCode = country.code.replace("+", "");
        }
    }

    /**
     * 查找区号对应的国家
     */
    private void lookupCountry(String areaCode) {
        // An empty code clears the country name and the selected number and marks the country
        // invalid.
        if (TextUtils.isEmpty(areaCode)) {
            selectCountryText.setText("");
            countryValid = false;
            applyVirtualNumber(null);
        } else {
            try {
                // If the lookup throws, or returns null so that reading its code throws, the catch
                // below shows the unknown-country text. Example: with lastCountryCode "86", typing
                // "8" clears the number and typing "86" keeps it.
                Country country = CountryListManager.getInstance().getCountryByCode(areaCode);
                if (!TextUtils.equals(this.lastCountryCode, country.code.replace("+", ""))) {
                    applyVirtualNumber(null);
                }
                selectCountryText.setText(country.getFormattedName());
                // Each resolved country is also stored through
                // CountryManager.saveVirtualHotCountry.
                CountryManager.saveVirtualHotCountry(country);
                countryValid = true;
            } catch (Exception e) {
                selectCountryText.setText(R.string.unknow_country);
                countryValid = false;
                applyVirtualNumber(null);
            }
        }
    }

    private void updateRegisterEnabled(String accountText) {
        // The button is enabled from six characters on: "12345" disables it, "123456" enables it.
        // Programmatic setText calls also pass through here via the watcher.
        if (accountText.length() < 6) {
            registerButton.setEnabled(false);
        } else {
            registerButton.setEnabled(true);
        }
    }

    /**
     * Checks run in order: empty code, empty number, PhoneNumberChecker validity, then a numeric
     * code. The first failure shows a toast and stops.
     */
    private void submitRegister() {
        countryCode = districtNoInput.getText().toString();

        // 去掉号码中的"-"
        phoneNumber = userNameView.getText().toString().replace("-", "");

        if (TextUtils.isEmpty(countryCode)) {
            ToastUtils.show(activity, getString(R.string.hint_input_or_select_country_code));
            return;
        }

        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(activity, getString(R.string.login_plsinput_phonenumber));
            return;
        }

        if (!PhoneNumberChecker.isValidPhone(countryCode, phoneNumber)) {
            ToastUtils.show(activity, getString(R.string.login_plsinput_currentphonenumber));
            return;
        }

        // parseCountryCode also rewrites countryCode without "+", so the request below uses the
        // stripped form.
        if (parseCountryCode() == -1) {
            ToastUtils.show(activity, getString(R.string.hint_input_or_select_country_code));
            return;
        }

        // Priced numbers stop here and continue only after a pay channel is picked.
        if (virtualNumberPrice > 0) {
            showPayChannelDialog(countryCode, phoneNumber);
            return;
        }

        LoginRequest loginRequest = createLoginRequest(countryCode, phoneNumber);
        listener.onLoginResult(body -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismiss();
                if (body.isSuccess()) {
                    LoginResponse loginResponse = (LoginResponse) body;
                    // No virtual number in the reply means the server wants SMS verification, and
                    // its error code is passed along; a returned virtual number is shown in the
                    // share dialog instead.
                    if (TextUtils.isEmpty(loginResponse.getVirtualNumber())) {
                        if (payErrorCode.equals(loginResponse.getErrorCode())) {
                            ToastUtils.show(activity, getString(R.string.network_is_failed_please_retry));
                            return;
                        }

                        // 需要短信验证
                        sendPhoneVerify(countryCode, phoneNumber, loginResponse.getErrorCode(), payChannel);
                    } else {// 有虚拟号码
                        // 弹出分享dialog
                        showShareDialog(loginResponse.getVirtualCode(), loginResponse.getVirtualNumber(), countryCode, null);
                    }
                } else {
                    handleRegisterError(body);
                }
            });
        }, loginRequest);
    }

    /**
     * 创建登录请求对象
     */
    private LoginRequest createLoginRequest(String countryCode, String phoneNumber) {
        // The request carries Build.MODEL and whatever payChannel currently holds, so a channel
        // picked earlier also applies to later free submissions.
        return new LoginRequest(countryCode, phoneNumber, Build.MODEL, payChannel);
    }

    /**
     * 显示虚拟号码选择框
     */
    private void showNumberPopup(VirtualNumberResponse response, boolean needUpdate) {
        // The popup and its listener are built once and reused; each call only refreshes the code,
        // the list and the position.
        if (numberPopup == null) {
            numberPopup = new VirtualNumberPopup(activity);
            numberPopup.setOnNumberSelectListener(new VirtualNumberPopup.OnNumberSelectListener() {
                @Override
                public void onNumberSelected(VirtualNumberResponse.VirtualNumber number) {
                    numberPopup.dismiss();
                    phoneNumber = number.getNumber();

                    // Price and text are set here and then set again by applyVirtualNumber from
                    // the same number, which also toggles the price label.
                    virtualNumberPrice = number.getPrice();
                    userNameView.setText(phoneNumber);

                    // 设置价格
                    applyVirtualNumber(number);

                    // 收费号码选中后直接提交注册
                    if (virtualNumberPrice > 0 && AppUtils.isIntervalElapsed(1000)) {
                        submitRegister();
                    }
                }


                @Override
                public void onRequestNumbers() {
                    // The popup can ask for a refresh, which reloads the list for the code
                    // currently in the district field.
                    loadVirtualNumbers();
                }
            });
        }
        // With needUpdate false the cached list from the last load is shown again.
        if (needUpdate) {
            virtualNumbers = flattenNumbers(response);
        }

        numberPopup.setCountryCode(districtNoInput.getText().toString());
        numberPopup.setNumbers(virtualNumbers);

        numberPopup.showAt(loginButton);
    }

    /**
     * Primary numbers come first, then secondary ones; a null response or null/empty lists give an
     * empty result rather than null.
     */
    private ArrayList<VirtualNumberResponse.VirtualNumber> flattenNumbers(VirtualNumberResponse response) {
        ArrayList<VirtualNumberResponse.VirtualNumber> result = new ArrayList<VirtualNumberResponse.VirtualNumber>();

        // flatten
        if (response != null) {
            if (response.getPrimaryNumbers() != null && !response.getPrimaryNumbers().isEmpty()) {
                for (int i = 0; i < response.getPrimaryNumbers().size(); i++) {
                    result.add(response.getPrimaryNumbers().get(i));
                }
            }

            if (response.getSecondaryNumbers() != null && !response.getSecondaryNumbers().isEmpty()) {
                for (int i = 0; i < response.getSecondaryNumbers().size(); i++) {
                    result.add(response.getSecondaryNumbers().get(i));
                }
            }
        }

        return result;
    }

    /**
     * 设置价格
     */
    private void applyVirtualNumber(VirtualNumberResponse.VirtualNumber number) {
        // Passing null resets the number to "" and the price to 0, which also disables the
        // register button via the watcher.
        phoneNumber = number == null ? "" : number.getNumber();
        virtualNumberPrice = number == null ? 0 : number.getPrice();
        userNameView.setText(phoneNumber);

        // Free or no number shows the chooser icon; a price shows the label instead, e.g. price 30
        // is formatted into R.string.x_rmb with "30".
        if (virtualNumberPrice == 0) {
            numberPriceText.setVisibility(View.GONE);
            chooseVirtualNumberIcon.setVisibility(View.VISIBLE);
        } else {
            chooseVirtualNumberIcon.setVisibility(View.GONE);
            numberPriceText.setVisibility(View.VISIBLE);
            numberPriceText.setText(activity.getString(R.string.x_rmb, String.valueOf(virtualNumberPrice)));
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog(String virtualCode, String virtualNumber, String mobileCode, String issueStatus) {
        // The dialog is reused, but its listeners and content are replaced on every call so they
        // capture this call's arguments.
        if (shareDialog == null) {
            shareDialog = new ShareImageDialog(activity);
        }

        shareDialog.setOnPositiveClickListener(v -> {
            shareDialog.dismiss();

            ProgressDialogUtils.show(activity, false);
            // The progress dialog stays up until the public-key request fails or
            // sendVirtualNumberRequest ends it.
            listener.requestPublicKey((ok, msg) -> {
                if (!ok) {
                    ProgressDialogUtils.dismiss();
                } else {
                    // The country code and the virtual code are what get parsed and sent as the
                    // virtual-number request.
                    sendVirtualNumberRequest(mobileCode, virtualCode);
                }
            });
        });

        shareDialog.setOnLongClickListener(v -> {
            saveShareImage();
            return true;
        });

        // An empty or null status uses the three-argument content; otherwise the status is shown
        // too.
        if (TextUtils.isEmpty(issueStatus)) {
            shareDialog.setContent(mobileCode, virtualCode, virtualNumber);
        } else {
            shareDialog.setContent(mobileCode, virtualCode, virtualNumber, issueStatus);
        }

        shareDialog.show();

        // Any dismissal, including the one in the positive click above, clears the selected number
        // and price.
        shareDialog.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> applyVirtualNumber(null));
    }

    public void showErrorDialog(String countryCode, String phoneNumber, String errorMessage) {
        // Messages equal to the texts for codes 2032 and 2505 get the same limit dialog as
        // handleRegisterError; any other message gets a retry that reopens the pay-channel dialog.
        if (!getString(R.string.response_error_code_2032).equals(errorMessage)
                && !getString(R.string.response_error_code_2505).equals(errorMessage)) {
            if (errorDialog == null) {
                errorDialog = new ErrorDialog(activity);
            }

            errorDialog.setOnRetryClickListener(v -> {
                errorDialog.dismiss();
                showPayChannelDialog(countryCode, phoneNumber);
            });

            errorDialog.setContent(phoneNumber, countryCode, errorMessage);
            errorDialog.show();
        } else {
            AppUtils.showMessageDialog(this.activity, getString(R.string.confirm), getString(R.string.hint),
                    getString(R.string.register_is_max));
        }
    }

    /**
     * The dialog and its button listeners are built only on the first call, so they keep that
     * call's code, number and order info; later calls only show it again if hidden.
     */
    private void showOrderRemindDialog(final String countryCode, final String phoneNumber,final MetooPayQrCodeInfo payQrCodeInfo) {
        if (orderDialog == null) {
            orderDialog = new ConfirmDialog3(activity);
            try {
                // getWindow can be null, which the empty catch tolerates, leaving the default
                // background.
                orderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // 设置对话框空出区域的背景为透明
            } catch (NullPointerException e) {
            }

            orderDialog.setTitle(getString(R.string.order_remind));

            orderDialog.setMessage(getString(R.string.order_remind_tip_info));

            orderDialog.setPositiveButton(getString(R.string.continue_pay), new ConfirmDialog3.OnPositiveListener() {
                @Override
                public void onPositiveClick(ConfirmDialog3 dialog) {
                    showPayChannelDialog(countryCode, phoneNumber);
                }
            });
            orderDialog.setNegativeButton(getString(R.string.cancel_order), new ConfirmDialog3.OnNegativeListener() {
                @Override
                public void onNegativeClick(ConfirmDialog3 dialog) {
                    // Cancelling always drops the saved pay number, and cancels the server order
                    // only when the saved QR text could be parsed.
                    CountryManager.clearPayNumber();
                    if(payQrCodeInfo != null){
                        SendTextFacade.getInstance().cancelOrder(NoopMessageListener.getInstance(), payQrCodeInfo.getOrderId(), payQrCodeInfo.getOrderNumber());
                    }

                }
            });
        }
        if (!orderDialog.isShowing()) {
            orderDialog.show();
        }
    }

    /**
     * 显示支付方式dialog
     */
    private void showPayChannelDialog(String countryCode, String phoneNumber) {
        // A fresh dialog is made each time; the chosen channel is stored in the field before the
        // request is built, so createLoginRequest picks it up.
        PayChannelDialog payChannelDialog = new PayChannelDialog(activity);
        payChannelDialog.setOnChannelSelectListener((payChannel1) -> {
            payChannel = payChannel1;
            if (listener != null) {
                listener.onLoginResult((body) -> {
                    ThreadUtils.runOnUiThread(() -> {
                        LoadingDialog.dismiss();
                        // Same reply handling as a free submission in submitRegister.
                        if (body.isSuccess()) {
                            LoginResponse loginResponse = (LoginResponse) body;
                            if (TextUtils.isEmpty(loginResponse.getVirtualNumber())) {
                                if (payErrorCode.equals(loginResponse.getErrorCode())) {
                                    ToastUtils.show(activity, getString(R.string.network_is_failed_please_retry));
                                    return;
                                }

                                // 需要短信验证
                                sendPhoneVerify(countryCode, phoneNumber, loginResponse.getErrorCode(), payChannel);
                            } else {// 有虚拟号码
                                // 弹出分享dialog
                                showShareDialog(loginResponse.getVirtualCode(), loginResponse.getVirtualNumber(), countryCode, null);
                            }
                        } else {
                            handleRegisterError(body);
                        }
                    });
                }, createLoginRequest(countryCode, phoneNumber));
            }
        });

        if (!payChannelDialog.isShowing()) {
            payChannelDialog.show();
        }
    }

    private void handleRegisterError(BaseMessage body) {
        // Codes 2032 and 2505 show the same limit dialog; anything else becomes a toast text
        // through ResponseToasts.
        switch (body.getResultCode()) {
            case 2032:
                AppUtils.showMessageDialog(this.activity, getString(R.string.confirm), getString(R.string.hint),
                        getString(R.string.register_is_max));
                break;
            case 2505:
                AppUtils.showMessageDialog(this.activity, getString(R.string.confirm), getString(R.string.hint),
                        getString(R.string.register_is_max));
                break;
            default:
                ToastUtils.show(this.activity, ResponseToasts.getErrorMessage(this.activity, body));
        }
    }

    private void sendPhoneVerify(String countryCode, String phoneNumber, String errorCode, PayChannel payChannel) {
        // 需要短信验证
        PayOrderRequest phoneVerifyRequest = new PayOrderRequest(countryCode, phoneNumber, errorCode);
        // Wraps the code, number and server error code into a PayOrderRequest and hands
        // verification to the listener with the chosen channel.
        listener.onPhoneVerified(errorCode, payChannel, phoneVerifyRequest);
    }

    /**
     * Returns the numeric code or -1 when it is not a whole number; "+86" gives 86 and leaves
     * countryCode as "86", "8a" gives -1.
     */
    private int parseCountryCode() {
        if (countryCode.contains("+")) {
            countryCode = countryCode.replace("+", "");
        }
        int count = -1;
        try {
            count = Integer.parseInt(countryCode);
        } catch (NumberFormatException e) {
        }

        return count;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped unless AppUtils.isIntervalElapsed(1000) returns true.
        if (AppUtils.isIntervalElapsed(1000)) {
            switch (v.getId()) {
                case R.id.rlSelectCountry:
                    if (this.listener != null) {

                        // Trimmed and stripped of "+" so the listener gets digits only.
                        String countryCode = districtNoInput.getText().toString().trim().replace("+", "");
                        this.listener.onSelectCountry(countryValid, countryCode);
                    }
                    break;
                case R.id.btnLogin:
                    if (listener != null) {
                        listener.switchLoginMode(true);
                    }
                    break;
                case R.id.rlUserName:
                    loadVirtualNumbers();
                    // Loading the list and showing the keyboard happen together; the list appears
                    // when the reply arrives.
                    ActivityUtils.showSoftKeyboard(activity, districtNoInput);
                    break;
                case R.id.btnPhoneLogin:
                    if (listener != null) {
                        listener.onPhoneLoginClick();
                    }
                    break;
                case R.id.btnRegister:
                    submitRegister();
                    break;
            }
        }
    }

    private void loadVirtualNumbers() {
        String code = districtNoInput.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(activity, getString(R.string.hint_input_or_select_country_code));
            return;
        }

        // Trim and "+" removal happen after the emptiness check, so a field of only spaces passes
        // the check.
        code = code.trim().replace("+", "");
        RegisterRequest numberListRequest = new RegisterRequest(code);
        LoadingDialog.show(activity);
        listener.onRegisterResult(response -> {
            // The loading dialog is dismissed on the callback thread before switching to the UI
            // thread; a null response then does nothing else.
            LoadingDialog.dismiss();
            ThreadUtils.runOnUiThread(() -> {
                if (response != null) {
                    if (response.isSuccess()) {
                        // The reply is kept in a field and the popup list is rebuilt from it.
                        virtualNumberResponse = (VirtualNumberResponse) response;
                        showNumberPopup(virtualNumberResponse, true);
                    } else {
                        ToastUtils.show(activity, ResponseToasts.getErrorMessage(activity, response));
                    }
                }
            });
        }, numberListRequest);
    }

    /**
     * A null country is ignored. Setting the text fires lookupCountry while lastCountryCode still
     * holds the old code.
     */
    public void setCountry(Country country) {
        if (country != null) {
            districtNoInput.setText(country.code.replace("+", ""));
            selectCountryText.setText(country.name);
            // 同一个国家时不重置已选号码
            if (!this.lastCountryCode.equals(country.code.replace("+", ""))) {
                applyVirtualNumber(null);
            }

            this.lastCountryCode = country.code.replace("+", "");
            countryValid = true;
        }
    }

    /**
     * 发送获取虚拟号码请求
     */
    private void sendVirtualNumberRequest(String areaCode, String virtualNumber) {
        VirtualNumberRequest virtualNumberReguest;
        int code;
        long number;
        try {
            // Both values must be numeric; otherwise the progress dialog from showShareDialog is
            // closed and nothing is sent.
            code = Integer.parseInt(areaCode);
            number = Long.parseLong(virtualNumber);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            ProgressDialogUtils.dismiss();
            return;
        }

        SimpleReading phone = new SimpleReading(code, number);
        // The request is built as a register-login text request and sent through the listener.
        virtualNumberReguest = new VirtualNumberRequest(phone, BusinessTypes.BusinessType.REGISTER_LOGIN, MessageTypes.MessageKind.TEXT, false, "virtual");
        this.listener.sendLoginRequest(virtualNumberReguest);
    }

    private void saveShareImage() {
        // Saving runs on TaskExecutor off the UI thread; the confirmation toast is posted back to
        // the UI thread afterwards.
        TaskExecutor.getInstance().execute((Task) () -> {
            shareDialog.saveImage(activity);
            ThreadUtils.runOnUiThread(() -> {
                ToastUtils.show(activity, R.string.shot_image_2_almub);
            });
        });
    }
}
