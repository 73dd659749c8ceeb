/*
 * Collects a dial code and a phone number and keeps the country name and login button in step with
 * them. On login it asks the host, through LoginListener, first for the server public key and
 * then, once that succeeds, to send a text auth-code request. The dial code is prefilled from the
 * saved hot country, from a country chosen in the picker, or, when no hot country exists, from a
 * country the server suggests. countryMatched stops that late server suggestion from overwriting a
 * code that has already resolved. Users who have not logged in before get the cached phone number
 * filled in.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlavio.SimpleReading;
import com.app.messenger.core.sdk.service.message.payload.model.LinkMessage;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.base.types.auth.AuthCode;
import com.lanvevo.facade.protocol.account.base.request.user.auth.SendAuthCodeRequest;

import yx.parrot.im.R;
import yx.parrot.im.base.BaseFragment;
import yx.parrot.im.login.listener.LoginListener;
import yx.parrot.im.login.listener.ResultCallback2;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.TextHelper;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener{

    Button loginButton;
    Button phoneLoginButton;
    ImageView deleteNumberIcon;
    EditText phoneEdit;
    RelativeLayout countrySelectLayout;
    EditText districtCodeEdit;
    TextView countryText;
    /**
     * Filled by submitLogin; parseDistrictCode then strips any '+' from it, so it can differ from
     * the field text.
     */
    private String districtCode;
    private String phoneNumber;
    private LoginListener listener;
    /**
     * True once the typed or picked dial code resolved to a country; the asynchronous suggestion
     * in loadCountryInfo fills the fields only while this is false.
     */
    private boolean countryMatched;

    /**
     * Without a listener, login, country selection and switching login type all do nothing.
     */
    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        loginButton = (Button) rootView.findViewById(R.id.btnLogin);
        phoneLoginButton = (Button) rootView.findViewById(R.id.btnPhoneLogin);
        deleteNumberIcon = (ImageView) rootView.findViewById(R.id.ivDeleteNumber);
        phoneEdit = (EditText) rootView.findViewById(R.id.edtUserName);
        countrySelectLayout = (RelativeLayout)rootView.findViewById(R.id.rlSelectCountry);
        districtCodeEdit = (EditText)rootView.findViewById(R.id.tvDistrictNo);
        countryText = (TextView)rootView.findViewById(R.id.tvSelectCountry);
        TextView tvTitle = (TextView)rootView.findViewById(R.id.tvCountryCodeTitle);
        tvTitle.setText(R.string.country_or_code);
        countryText.setHint(R.string.choose_country_area);
        // Sets the delete icon and login button for the field's starting text before any watcher
        // is attached.
        this.onPhoneChanged(this.phoneEdit.getText().toString());

        if(countrySelectLayout != null){
            countrySelectLayout.setOnClickListener(this);
        }

        phoneLoginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(this);
        phoneLoginButton.setOnClickListener(this);
        deleteNumberIcon.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit updates the delete icon and revalidates the login button.
                onPhoneChanged(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        districtCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including setText calls made in code, resolves the country name
                // and may save it as the hot country before the button is revalidated.
                updateCountryByCode(districtCodeEdit.getText().toString());
                updateLoginButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after the watchers are attached, so any code it sets also passes through
        // updateCountryByCode.
        loadCountryInfo();

        //自动填入缓存的手机号码
        if (!SharedPrefsUtil.hasLoggedIn(context)) {
            String phoneNumber = AccountPrefs.getInstance().getSharedPhone();
            if (!StringUtils.isEmpty(phoneNumber)) {
                phoneEdit.setText(phoneNumber);
                phoneEdit.setSelection(phoneEdit.length());
            }
        }

    }

    //获取推荐国家
    private void loadCountryInfo() {
        // The server is asked only when no hot country is saved; its reply arrives later and is
        // dropped if a code has resolved by then.
        if (!CountryManager.hasHotCountry()) {
            MessageSender.getInstance().requestCountryLink(response -> {
                if (response.isSuccess()) {
                    LinkMessage tcpMessage = (LinkMessage) response;
                    if (!StringUtils.isEmpty(tcpMessage.getLink()) && !countryMatched) {
                        String cityName = tcpMessage.getLink();
                        CountryCodeRegistry.CountryInfo countryInfo = CountryCodeRegistry.getInstance().findCountry(cityName);
                        if (districtCodeEdit != null && countryInfo != null) {
                            districtCodeEdit.setText(countryInfo.getDialCode());
                            countryText.setText(countryInfo.getName());
                        }
                    }
                }
            });
        }

        // Applied at once; a non-empty saved code goes into the field without '+', and the
        // district watcher then sets countryMatched.
        Country country = CountryManager.getHotCountry();
        if (!TextUtils.isEmpty(country.code)) {
            districtCodeEdit.setText(country.code.replace("+", ""));
            countryText.setText(country.name);
        }
    }

    private void updateCountryByCode(String code) {
        // Empty text clears both the name and the match, so a later server suggestion may fill the
        // code again.
        if (TextUtils.isEmpty(code)) {
            countryText.setText("");
            countryMatched = false;
        } else {
            try {
                // Any exception from the lookup or from reading its result shows the
                // unknown-country text and clears the match.
                CountryCodeRegistry.CountryInfo countryInfo = CountryCodeRegistry.getInstance().findByDialCode(code);
                countryText.setText(countryInfo.getName());
                // A resolved code is saved right away as the hot country, which loadCountryInfo
                // reads the next time the view is built.
                CountryManager.saveHotCountry(new Country(countryInfo.getDialCode(), countryInfo.getName(), "", 2));
                countryMatched = true;
            } catch (Exception e) {
               countryText.setText(R.string.unknow_country);
               countryMatched = false;
            }
        }
    }

    private void onPhoneChanged(String phone) {
        if (phone.equals("")) {
            deleteNumberIcon.setVisibility(View.GONE);
        } else {
            deleteNumberIcon.setVisibility(View.VISIBLE);
        }
        updateLoginButton();
    }

    private void updateLoginButton() {
        // Both values are trimmed here, but the number keeps any '-' characters; submitLogin
        // strips them before validating.
        String number = this.phoneEdit.getText().toString().trim();
        String districtCode = this.districtCodeEdit.getText().toString().trim();
        boolean enabled = PhoneNumberChecker.isValidPhone(districtCode, number);
        this.loginButton.setEnabled(enabled);
    }

    private void submitLogin() {
        // The district text is kept untrimmed and dashes leave the number, so 123-456 becomes
        // 123456.
        this.districtCode = districtCodeEdit.getText().toString();
        this.phoneNumber = this.phoneEdit.getText().toString().replace("-", "");

        // Checks run in order: empty code, blank number, checker rejection, unparseable code,
        // unparseable number; each shows a toast and stops.
        if (TextUtils.isEmpty(this.districtCode)) {
            ToastUtils.show(context, getString(R.string.hint_input_or_select_country_and_area));
            return;
        }

        if (TextHelper.isBlank(this.phoneNumber)) {
            ToastUtils.show(context, getString(R.string.login_plsinput_phonenumber));
            return;
        }

        if (!PhoneNumberChecker.isValidPhone(this.districtCode, this.phoneNumber)) {
            ToastUtils.show(context, getString(R.string.login_plsinput_currentphonenumber));
            return;
        }

        // This final local shadows the field so the lambda below can capture it.
        final int districtCode = this.parseDistrictCode();
        if (districtCode == -1) {
            ToastUtils.show(context, getString(R.string.hint_input_or_select_country_and_area));
            return;
        }

        long phoneNum;
        try {
            phoneNum = Long.parseLong(this.phoneNumber);
        } catch (NumberFormatException exception) {
            ToastUtils.show(context, getString(R.string.login_plsinput_currentphonenumber));
            return;
        }
        // The dialog is dismissed here only when the key request fails; on success the request
        // goes to the listener and the dialog stays up.
        ProgressDialogUtils.show(context, false);
        this.onPublicKeyReceived((success, publicKey) -> {
            if (!success) {
                ProgressDialogUtils.dismiss();
            } else {
                SimpleReading simpleReading = new SimpleReading(districtCode, phoneNum);
                // Built only after the key request succeeds, with the TEXT kind and the
                // REGISTER_LOGIN purpose.
                SendAuthCodeRequest authCodeMessage = new SendAuthCodeRequest(simpleReading, AuthCode.Purpose.REGISTER_LOGIN, MessageTypes.MessageKind.TEXT, false);
                if (listener != null) {
                    listener.login(authCodeMessage);
                }
            }
        });
    }

    private int parseDistrictCode() {
        // '+86' becomes '86' and then 86; text that still is not a number gives -1. The stripped
        // text is written back to the field.
        if (this.districtCode.contains("+")) {
            this.districtCode = this.districtCode.replace("+", "");
        }

        int code = -1;
        try {
            code = Integer.parseInt(districtCode);
        } catch (NumberFormatException ignored) {
        }
        return code;
    }

    public void onPublicKeyReceived(ResultCallback2 callback2) {
        // With no listener the callback is never invoked.
        if (listener != null) {
            listener.onRequestServerPublicKey(callback2);
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs.
        if(ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            //响应国家区域选择
            case R.id.rlSelectCountry:{
                if (listener != null) {
                    listener.selectCountry(false,districtCodeEdit.getText().toString(),false);
                }
                break;
            }
            case R.id.btnLogin:{
                submitLogin();
                break;
            }
            case R.id.ivDeleteNumber:{
                phoneEdit.setText("");
                break;
            }
            case R.id.btnPhoneLogin:{
                if (listener != null) {
                    listener.switchLogin(0);
                }
                break;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK together with request code 256 is handled; every other result is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case 256: {
                        // 保存常用地区
                        Country country = Country.fromJson(data.getStringExtra("INTENT_KEY_STRING"));
                        if (country != null) {
                            CountryManager.saveHotCountry(country);
                            // Setting the code also fires the district watcher, which resolves the
                            // name again and saves the hot country a second time.
                            districtCodeEdit.setText(country.code.replace("+", ""));
                            countryText.setText(country.name);

                            //换成手机号码输入框获取焦点
                            phoneEdit.setFocusable(true);
                            phoneEdit.setFocusableInTouchMode(true);
                            phoneEdit.requestFocus();

                            //需要把光标放置在输入框的最后
                            ThreadUtils.postDelayed(() -> {
                                phoneEdit.setSelection(phoneEdit.getText().toString().length());
                            }, 50);

                            // Marks the match and revalidates, because the number's validity
                            // depends on the new code.
                            countryMatched = true;
                            updateLoginButton();
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }

        }
    }
}
