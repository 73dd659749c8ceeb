/*
 * Takes the phone number and country dial code that start registration or login, and asks the
 * server to send a verify code. onCreate schedules focus on the phone field and fetches the
 * country list. On a TaskExecutor task it also replaces the crypto server key, clears the
 * MessageSender session and disconnects. The next button validates the number and calls
 * requestAuthCode, which first runs an RSA key exchange when encryption is enabled and no server
 * key is held; PhoneTaskCallback takes that reply, stores the server key and calls
 * sendRegisterRequest. That request's reply fills registerInfo and registerCache and opens a
 * verify screen chosen from the registered and connected flags.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.SimpleReading;
import com.app.messenger.core.sdk.entity.file.CenterRecord;
import com.core.base.client.api.config.env.EnvironmentType;
import com.core.lib.base.api.rpc.store.RecentListCache;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.client.sdk.core.api.remote.packet.inbound.model.NamePair;
import com.app.messenger.core.sdk.service.message.payload.model.FileCenterMessage;
import com.app.messenger.core.sdk.service.message.payload.model.ImageMessage;
import com.app.messenger.core.sdk.service.message.payload.model.LinkMessage;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.broadcast.BroadcastHelper;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.LoginCache;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.crypto.CryptoManager;
import com.d.b.b.a.v.CodecUtils;
import com.lanvevo.android.security.rsa.RsaKeyPair;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.chat.data.store.session.SessionStore;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.facade.protocol.message.body.packet.request.login.VerifyCodeRequest;
import com.lanvevo.facade.protocol.message.body.packet.response.login.VerifyCodeResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import yx.parrot.im.R;
import yx.parrot.im.api.ApiResult;
import yx.parrot.im.api.ApiResultDispatcher;
import yx.parrot.im.dialog.DialogManager;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AppDataCleaner;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.StringHelper;
import parrot.im.utils.ToastUtils;

/**
 * 输入手机号
 */
public class InputPhoneActivity extends RegisterLoginBaseActivity implements View.OnClickListener {

    EditText phoneEdit;
    ImageView clearButton;
    TextView countryNameText;
    TextView districtNoText;
    RelativeLayout countryLayout;
    Button nextButton;
    /**
     * Set once a key-exchange packet is sent and cleared in onKeyExchangeResult. While it is true,
     * requestAuthCode sends no second exchange.
     */
    private boolean verifying = false;
    /**
     * Set when the user picks a country in SelectCountryActivity. After that, the location reply
     * in initCountryCode no longer overwrites the dial code and name.
     */
    private boolean countrySelected = false;
    /**
     * True while refreshNetworkRadio restores the radio buttons, so the change listener ignores it.
     */
    private boolean refreshingRadio = false;

    /**
     * Computed by updateCursorPosition on every text change. formatPhoneNumber applies it after
     * setText, clamped to the new length.
     */
    private int cursorPosition;// 光标位置
    /**
     * Filled from the dial-code view, with its plus sign, in checkAndRequestCode; parseDistrictNo
     * strips the sign from this field in place.
     */
    private String districtNo;// 国际区号
    /**
     * The typed number with its dashes removed. It is set in checkAndRequestCode and read later by
     * the background request.
     */
    private String phoneNumber;// 用户输入的手机号码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone);
        addActivity(this);
        initUIView();
        // After 300 ms the phone field takes focus and the soft keyboard is requested.
        ThreadUtils.postDelayed(() -> {
            phoneEdit.requestFocus();
            phoneEdit.setFocusable(true);
            phoneEdit.setFocusableInTouchMode(true);
            inputMethodManager.showSoftInput(phoneEdit, InputMethodManager.SHOW_IMPLICIT);
        }, 300);

        // Runs off the UI thread: it replaces the crypto server key with a zero-length array,
        // clears the MessageSender session and disconnects.
        TaskExecutor.getInstance().execute(() -> {
            CryptoManager.getInstance().setServerKey(new byte[0]);
            final MessageSender messageSender = MessageSender.getInstance();
            messageSender.clearSession();
            ConnectionController.getInstance().disconnect();
        });

        loadCountryList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.your_phone);
    }


    public void initUIView() {
        nextButton = (Button) this.findViewById(R.id.btn_next);
        clearButton = (ImageView) this.findViewById(R.id.iv_delete_phone_number);
        phoneEdit = (EditText) this.findViewById(R.id.edtUserName);
        countryLayout = (RelativeLayout) this.findViewById(R.id.rlSelectCountry);
        districtNoText = (TextView) this.findViewById(R.id.tvDistrictNo);
        countryNameText = (TextView) this.findViewById(R.id.tvSelectCountry);

        // Sets the clear icon and the next button for the initial text before any listener is
        // attached.
        updateButtons(phoneEdit.getText().toString());

        if (countryLayout != null) countryLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // 监听手机号输入框变化事件
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor position is computed here, before afterTextChanged formats the text.
                updateCursorPosition(start, before, count);
                updateButtons(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                updateButtons(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dashes are inserted only for +86. formatPhoneNumber calls setText, which runs
                // this watcher again, and that method's own checks stop the second pass.
                if ("+86".equals(districtNoText.getText().toString())) {
                    formatPhoneNumber(s);
                }
            }
        });

        // The dial code is set before the saved number is restored below, so the restored text
        // gets formatted when the code is +86.
        initCountryCode();

        // 如果当前本地存有电话号码则显示并定位到最新光标
        String phone = LoginCache.getInstance().getLastPhoneNumber();

        if (!StringUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phoneEdit.length());
        }

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.llBottom);

        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
                // Ignores the check changes that refreshNetworkRadio makes after a cancelled
                // switch, so cancelling does not reopen the dialog.
                if (refreshingRadio) return;
                if (checkedId == findViewById(R.id.radioInternet).getId()) {
                    showNetworkSwitchDialog(EnvironmentType.RELEASE);
                } else if (checkedId == findViewById(R.id.radioIntranet).getId()) {
                    showNetworkSwitchDialog(EnvironmentType.TEST);
                } else if (checkedId == findViewById(R.id.radioIntranetDev).getId()) {
                    showNetworkSwitchDialog(EnvironmentType.DEVELOPMENT);
                } else if (checkedId == findViewById(R.id.radioRemoveDataBase).getId()) {
                    // The fourth button offers a restart on the current environment. The database
                    // is removed at once, before the dialog is answered.
                    showNetworkSwitchDialog(ServerEnvironment.getInstance().getEnvironment());
                    ScreenUtils.removeDatabase(InputPhoneActivity.this);
                }
            });
        }
    }

    /**
     * Empty text hides the clear icon and disables next; any other text shows the icon and enables
     * next.
     */
    private void updateButtons(String text) {
        if (text.equals("")) {
            clearButton.setVisibility(View.GONE);
            nextButton.setEnabled(false);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            nextButton.setEnabled(true);
        }
    }

    private void refreshNetworkRadio() {
        // setChecked fires the group's change listener, so callers set refreshingRadio around this
        // call. Any environment other than the three named ones checks the database-removal
        // button.
        switch (ServerEnvironment.getInstance().getEnvironment()) {
        case RELEASE:
            ((RadioButton) findViewById(R.id.radioInternet)).setChecked(true);
            break;
        case TEST:
            ((RadioButton) findViewById(R.id.radioIntranet)).setChecked(true);
            break;
        case DEVELOPMENT:
            ((RadioButton) findViewById(R.id.radioIntranetDev)).setChecked(true);
            break;
        default:
            ((RadioButton) findViewById(R.id.radioRemoveDataBase)).setChecked(true);
            break;
        }
    }

    /**
     * 网络切换提示
     */
    private void showNetworkSwitchDialog(final EnvironmentType type) {
        // A null type shows no dialog and leaves the radio check as it is.
        if (type == null) return;
        DialogManager.getInstance().showConfirmDialog(new DialogManager.DialogCallback() {
            @Override
            public void onConfirm(Object dialog) {
                // Confirm wipes the recent list, session token and app data, and stores the new
                // environment both in preferences and in ServerEnvironment. It then broadcasts the
                // kill action and kills this process 50 ms later.
                RecentListCache.setRecentList(new ArrayList<>());
                SessionStore.getInstance().setToken("");
                PreferenceStore.saveEnvironment(type);
                AppDataCleaner.clear();
                ServerEnvironment.getInstance().setEnvironment(type);
                Intent intent = new Intent();
                intent.setAction("ACTION_KILL_APP_CHANG_NETWORK");
                intent.putExtra("IS_KILL_APP", true);
                BroadcastHelper.getInstance().send(intent);
                ThreadUtils.postDelayed(() -> {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    InputPhoneActivity.this.finish();
                }, 50);
            }

            @Override
            public void onCancel(Object dialog) {
                // Cancel moves the radio check back to the current environment without triggering
                // the listener.
                refreshingRadio = true;
                refreshNetworkRadio();
                refreshingRadio = false;
            }
        }, InputPhoneActivity.this, getString(R.string.chang_network_tips), getString(R.string.ok), getString(R.string.cancel), null);
    }

    @Override
    protected void setupBackButton() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
        setShanliaoTitle(getTitleText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. Request code 256 is the country picker started in onClick,
        // and a null Country keeps the previous code and name.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 256:
                    Country country = Country.fromJson(data.getStringExtra("INTENT_KEY_STRING"));
                    if (country != null) {
                        districtNoText.setText(country.code);
                        countryNameText.setText(country.name);
                        countrySelected = true;
                    }
                    break;
            }
            // Runs for every OK result. With +86 the number is re-formatted; with any other code
            // its dashes are removed, so "138-1234-5678" becomes "13812345678".
            if ("+86".equals(districtNoText.getText().toString())) {
                formatPhoneNumber(phoneEdit.getText());
            } else {
                phoneEdit.setText(phoneEdit.getText().toString().replace("-", ""));
            }
        }
    }

    private void initCountryCode() {
        if (!CountryManager.hasHotCountry()) {
            // Only when no hot country is stored, the server is asked for a location string. That
            // string is looked up in CountryCodeRegistry, which loadCountryList fills.
            MessageSender.getInstance().fetchLocation(kMessage -> {
                if(kMessage.isSuccess()) {
                    LinkMessage message = (LinkMessage) kMessage;
                    // An empty location, or a country already picked by the user, leaves the views
                    // as they are. So does a location the registry does not know, which gives a
                    // null country.
                    if (!StringUtils.isEmpty(message.getLink()) && !countrySelected) {
                        String loc = message.getLink();

                        CountryCodeRegistry.CountryInfo country = CountryCodeRegistry.getInstance().findCountry(loc);

                        if (districtNoText != null && country != null) {
                            districtNoText.setText(country.getDialCode());
                            countryNameText.setText(country.getName());
                        }
                    }
                }
            });
        }

        // Set whatever the branch above did; a location reply handled after this point replaces
        // it.
        Country country = CountryManager.getHotCountry();
        districtNoText.setText(country.code);
        countryNameText.setText(country.name);
    }

    /**
     * 更新光标位置
     */
    private void updateCursorPosition(int start, int before, int count) {
        // Only insertions and one-character edits update the position. Typing the fourth digit
        // after "138" gives start 3 and count 1, so position 4, which is bumped to 5 to land after
        // the dash formatPhoneNumber adds ("138-1"). A one-character deletion (before 1) never
        // gets the bump.
        if (before <= 1) {
            cursorPosition = start + count;
            if (cursorPosition == 4 || cursorPosition == 9) {
                if (before != 1) {
                    cursorPosition++;
                }
            }
        }
    }

    /**
     * 格式化手机号码
     *
     * @param s 手机号码
     */
    private void formatPhoneNumber(Editable s) {
        // Digits are counted with dashes removed: 4 to 7 digits become 3-rest, 8 or more become
        // 3-4-rest, and 3 or fewer stay plain. Each setText here reruns the watcher, and the early
        // returns stop that second pass once the dashes are already in place.
        String inputContent = s.toString();
        String tempNumber = inputContent;
        if (inputContent.contains("-")) {
            tempNumber = inputContent.replace("-", "");
        }
        if (tempNumber.length() >= 4 && tempNumber.length() <= 7) {
            // Re-entry check: "138-1" has 4 digits and one dash at index 3, so it is left alone.
            if ((inputContent.length() - tempNumber.length()) == 1) {
                if (inputContent.substring(3, 4).equals("-")) {// 判断第4个字符是否为-符号
                    return;
                }
            }
            // 在前三位后插入分隔符
            tempNumber = tempNumber.substring(0, 3) + "-" + tempNumber.substring(3);
        } else if (tempNumber.length() <= 7) {
            // Deleting back to "138-" leaves 3 digits in 4 characters, so the trailing dash is
            // dropped and "138" is written. Anything shorter is left unchanged.
            if ((tempNumber.length() == 3) && (inputContent.length() == 4)) {
                phoneEdit.setText(tempNumber);
                cursorPosition = cursorPosition < tempNumber.length() ? cursorPosition : tempNumber.length();
                phoneEdit.setSelection(cursorPosition);
            }
            return;
        } else {
            // Re-entry check for the long form: "138-1234-5" has dashes at indexes 3 and 8 and
            // returns. "138-12345" (8 digits) is rewritten as "138-1234-5".
            if ((inputContent.length() - tempNumber.length()) == 2) {
                if ((inputContent.substring(3, 4).equals("-") && inputContent.substring(8, 9).equals("-"))) {// 判断第4个和第9个字符是否为-符号
                    return;
                }
            }
            // 按 3-4-其余 分段插入分隔符
            tempNumber = tempNumber.substring(0, 3) + "-" + tempNumber.substring(3, 7) + "-" + tempNumber.substring(7);
        }
        phoneEdit.setText(tempNumber);
        // setText moves the cursor, so the saved position is restored, clamped to the new length.
        cursorPosition = cursorPosition < tempNumber.length() ? cursorPosition : tempNumber.length();
        phoneEdit.setSelection(cursorPosition);
    }

    /**
     * 手机号码验证
     */
    private boolean isPhoneNumberValid(String districtNo, String number) {
        // For +86 the number needs exactly 11 digits starting with 1. Other codes need 6 to 19
        // digits that fit in a long. The number arrives with dashes already removed.
        if ("+86".equals(districtNo)) {
            Pattern pattern = Pattern.compile("^(1)\\d{10}$");
            return pattern.matcher(number).matches();
        } else {
            // Nineteen nines pass the regex but exceed Long.MAX_VALUE (9223372036854775807), so
            // parseLong throws and the number is rejected.
            if (!number.matches("\\d{6,19}")) return false;
            try {
                Long.parseLong(number);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    /**
     * Reads both views fresh on each tap and keeps the values in districtNo and phoneNumber for
     * the request. It then shows the empty-number or invalid-number toast, or calls
     * requestAuthCode.
     */
    private void checkAndRequestCode() {
        // 检测手机号码格式是否合法后，已符合规范的手机号去请求验证码
        districtNo = districtNoText.getText().toString();
        phoneNumber = phoneEdit.getText().toString().replace("-", "");

        if (StringHelper.isEmpty(phoneNumber)) {
            ToastUtils.show(this, getString(R.string.login_plsinput_phonenumber));

        } else {
            // 检测手机号码
            if (!isPhoneNumberValid(districtNo, phoneNumber)) {
                ToastUtils.show(this, getString(R.string.login_plsinput_currentphonenumber));
            } else {
                requestAuthCode();
            }
        }
    }

    private int parseDistrictNo() {
        // Changes the districtNo field itself: "+852" becomes "852" and 852 is returned. The
        // request runs this before its reply arrives, so the code later saved in registerInfo and
        // registerCache has no plus sign.
        if (districtNo.contains("+")) {
            districtNo = districtNo.replace("+", "");
        }
        return Integer.parseInt(districtNo);
    }

    /**
     * 请求服务器，下发验证码
     */
    private void requestAuthCode() {
        // A key exchange is needed only when encryption is enabled and no server key is held;
        // otherwise the verify-code request goes out at once.
        if (CryptoManager.enabled && CryptoManager.getInstance().getServerKey() == null) {
            CacheUtils.ActivityNavigator.saveInput(phoneEdit);
            LoadingDialog.showLoading(this);
            // The task hides the loading dialog at once. Unless an exchange is already pending, it
            // sends the encrypted RSA public key together with the codec algorithm.
            TaskExecutor.getInstance().execute(() -> {
                LoadingDialog.hideLoading();
                if(!verifying) {
                    RsaKeyPair ipTask = CryptoManager.getInstance().getKeyPair();
                    byte[] np = ipTask.getPublicKey();

                    NamePair nameNamePair = new NamePair(CryptoManager.getInstance().encrypt(CodecUtils.convert(np)), CodecUtils.getAlgorithm());
                    // addJavabehindTaskWithObject keeps ipTask for getJavaBehindTaskObject in
                    // onKeyExchangeResult, which needs it to decrypt the server key.
                    addJavabehindTaskWithObject(MessageSender.getInstance().send(NoopMessageListener.getInstance(), nameNamePair), ipTask);
                    verifying = true;
                }
            });

        } else {
            sendRegisterRequest();
        }
    }

    private void sendRegisterRequest() {
        LoadingDialog.showLoading(InputPhoneActivity.this);
        TaskExecutor.getInstance().execute(() -> {
            // Built on the background task, where parseDistrictNo runs. phoneNumber has already
            // passed isPhoneNumberValid, so it parses as a long.
            VerifyCodeRequest requestMessage = new VerifyCodeRequest(new SimpleReading(
                    parseDistrictNo(),
                    Long.parseLong(phoneNumber)),
                    VerifyCode.Purpose.REGISTER_LOGIN, MessageTypes.MessageKind.TEXT, false);

            // The reply is handled on the UI thread.
            MessageSender.getInstance().send(msg -> ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (msg.isSuccess()) {
                    // The country code and number are stored on any success, even when the reply
                    // is not a VerifyCodeResponse. Navigation and the cache update follow only for
                    // that type.
                    registerInfo.setCountryCode(districtNo);
                    registerInfo.setPhoneNumber(phoneNumber);

                    if (msg instanceof VerifyCodeResponse) {
                        VerifyCodeResponse message = (VerifyCodeResponse) msg;
                        registerInfo.setRegistered(message.isRegistered());
                        registerInfo.setHasPassword(message.hasPassword());
                        registerCache.setHasPassword(message.hasPassword());
                        registerCache.setRegistered(message.isRegistered());

                        // Registered and connected opens ConnectedVerifyActivity. Registered but
                        // not connected, or not registered, opens NotConnectVerifyActivity with
                        // this class as INTENT_KEY_FROM. hasPassword is recorded but picks the
                        // same screen either way.
                        if (message.isRegistered()) {
                            PreferenceStore.markRegistered(InputPhoneActivity.this);
                            if (message.isConnected()) {
                                if (message.hasPassword()) {
                                    Intent iback = new Intent(InputPhoneActivity.this, ConnectedVerifyActivity.class);
                                    startActivity(iback);
                                } else {
                                    Intent iback = new Intent(InputPhoneActivity.this, ConnectedVerifyActivity.class);
                                    startActivity(iback);
                                }
                            } else {
                                if (message.hasPassword()) {
                                    Intent i = new Intent(InputPhoneActivity.this, NotConnectVerifyActivity.class);
                                    i.putExtra("INTENT_KEY_FROM", InputPhoneActivity.class.getCanonicalName());
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(InputPhoneActivity.this, NotConnectVerifyActivity.class);
                                    i.putExtra("INTENT_KEY_FROM", InputPhoneActivity.class.getCanonicalName());
                                    startActivity(i);
                                }
                            }
                        } else {
                            Intent i = new Intent(InputPhoneActivity.this, NotConnectVerifyActivity.class);
                            i.putExtra("INTENT_KEY_FROM", InputPhoneActivity.class.getCanonicalName());
                            PreferenceStore.markUnregistered(InputPhoneActivity.this);
                            startActivity(i);
                        }
                        // The cache is saved after navigation starts; InputPasswordActivity falls
                        // back to it when registerInfo has no phone number.
                        registerCache.setPhoneNumber(phoneNumber);
                        registerCache.setCountryCode(districtNo);
                        PreferenceStore.saveRegisterCache(registerCache);
                    }
                } else {
                    LoadingDialog.hideLoading();
                    switch (msg.getResultCode()) {
                        case 1:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.failed));
                            break;
                        case 102:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.toast_regist_getauthcode_exceed));
                            break;
                        case 103:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.toast_regist_getauthcode_toofast));
                            break;
                        case 104:
                            ToastUtils.show(InputPhoneActivity.this, R.string.validate_too_frequently);
                            break;
                        case 2001:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.user_not_found));
                            break;
                        case 2005:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.toast_regist_phonenumbererror));
                            break;
                        case 2007:
                            ToastUtils.show(InputPhoneActivity.this, getString(R.string.response_user_not_found));
                            break;
                        default:
                            ResponseToasts.showError(InputPhoneActivity.this, msg);
                            // For codes without their own message, the server key is also replaced
                            // when ScreenUtils.needsKeyReset() returns true.
                            if (ScreenUtils.needsKeyReset()) {
                                CryptoManager.getInstance().setServerKey(new byte[0]);
                            }
                            break;
                    }
                }
            }), requestMessage);
        });
    }

    @Override
    protected RxEventHandler createPresenterFactory() {
        // Supplies PhoneTaskCallback, whose onKeyExchangeResult completes the exchange begun in
        // requestAuthCode.
        return new PhoneTaskCallback();
    }

    private class PhoneTaskCallback extends BaseStatusListener {
        @Override
        public void onKeyExchangeResult(final ImageMessage message) {
            RsaKeyPair ipTask = (RsaKeyPair) getJavaBehindTaskObject(message);
            // verifying is cleared before the UI work, so a later tap can start a new exchange
            // even if this one failed.
            verifying = false;
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.hideLoading();
                if (message.isSuccess()) {
                    try {
                        // The caption is converted and decrypted with the key pair. The
                        // verify-code request is sent only when setServerKey returns true, and any
                        // exception is only logged, with no toast.
                        byte[] user = ipTask.decrypt(CodecUtils.convert(message.getCaption()));
                        if(CryptoManager.getInstance().setServerKey(user))
                            ThreadUtils.runOnUiThread(() -> sendRegisterRequest());
                    } catch (Exception e1) {
                        LogUtil.log(e1);
                    }
                } else {
                    switch (message.getResultCode()) {
                    case 5:
                        ToastUtils.show(InputPhoneActivity.this, getString(R.string.response_parameter_error));
                        break;
                    case 11:
                        ToastUtils.show(InputPhoneActivity.this.getContext(), getString(R.string.notification_ban_other));
                        break;
                    default:
                        ResponseToasts.showError(InputPhoneActivity.this, message);
                        break;
                    }
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            checkAndRequestCode();
            break;
        case R.id.rlSelectCountry:
            Intent sintent = new Intent(this, SelectCountryActivity.class);
            // Request code 256 is matched in onActivityResult.
            startActivityForResult(sintent, 256);
            break;
        case R.id.iv_delete_phone_number:
            // Clearing the text runs the watcher, which hides the clear icon and disables next.
            phoneEdit.setText("");
            break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The event is consumed by returning true, and LoginCache.handleBack decides what back
        // does here.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            LoginCache.handleBack(this);
            // When ApiResultDispatcher is enabled, a result with code 40017 and empty strings is
            // also dispatched. Keys other than back go to the default handling.
            if (ApiResultDispatcher.enabled) {
                ApiResult keyCodeMessage = new ApiResult(40017, "",
                        "");
                ApiResultDispatcher.getInstance().dispatch(0, keyCodeMessage);
            }
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public boolean supportSlideBack() {
        // Swipe-back is turned off, so leaving this screen goes through onKeyDown.
        return false;
    }

    /**
     * 加载国家代号列表
     */
    private void loadCountryList() {
        // On success the list starts with a "#" title entry of type 1, then one type 2 entry per
        // record. Each entry's code is "+" plus the record code and its name doubles as category,
        // so record 86 gives "+86". Each entry is also put in CountryCodeRegistry for the lookup
        // in initCountryCode, and the list goes to CountryManager; a failure changes nothing.
        LoadingDialog.showLoading(this);
        TaskExecutor.getInstance().execute(() -> MessageSender.getInstance().fetchCountryList(message -> ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.hideLoading();
            if (message.isSuccess()) {
                FileCenterMessage fmsg = (FileCenterMessage) message;
                List<CenterRecord> infos = fmsg.getFileCenters().getCenters();
                List<Country> extraCountries = new ArrayList<>();
                Country titleCountry = new Country();
                titleCountry.type = 1;
                titleCountry.category = "#";
                titleCountry.name = "#";
                extraCountries.add(titleCountry);
                for (CenterRecord centerRecord : infos) {
                    Country country = new Country();
                    country.code = "+" + centerRecord.getCode();
                    country.name = country.category = centerRecord.getName();
                    country.type = 2;
                    extraCountries.add(country);
                    CountryCodeRegistry.getInstance().putCountry(centerRecord.getCode(), country.code, country.name);
                }
                CountryManager.getInstance().setExtraCountries(extraCountries);
            }
        })));
    }
}
