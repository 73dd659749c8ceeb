/*
 * Runs the phone-number login form: a dial-code field with a country label, a number field with a
 * clear icon, and login, register and phone-login buttons. Text watchers on both fields keep the
 * country label, the countryMatched flag and the login button's enabled state in step with the
 * typed text, and save each recognised country as the virtual hot country. Tapping login validates
 * the input, builds a LoginRequest, shows a progress dialog and asks the listener for a public key
 * before sending. Country choice, mode switching and phone login are handed to LoginEventListener.
 */
package yx.parrot.im.login.register;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shared.backend.client.api.model.PhoneNumber;
import com.sdk.base.core.api.rpc.callback.request.CodeRequest;
import parrot.im.utils.StringHelper;
import com.lanvevo.android.cache.AccountCache;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.framework.net.api.biz.common.auth.LoginConstants;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;

import yx.parrot.im.R;
import yx.parrot.im.login.Country;
import yx.parrot.im.login.CountryListManager;
import yx.parrot.im.login.CountryManager;
import yx.parrot.im.login.PhoneNumberChecker;
import yx.parrot.im.login.listener.LoginEventListener;
import yx.parrot.im.setting.myself.languagepackage.LanguageUtils;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.StringUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;

public class PhoneLoginController implements View.OnClickListener {
	RelativeLayout rlSelectCountry;
	EditText etDistrictNo;
	TextView tvSelectCountry;
	
	EditText etUserName;
	ImageView ivDeleteNumber;
	TextView btnLogin;
	TextView btnRegister;
	Button btnPhoneLogin;
	/**
	 * True when the current dial code resolved to a country or a country was set through
	 * setCountry; passed along with onSelectCountry.
	 */
	private boolean countryMatched;
	private String countryCodeText;
	private String phoneNumber;
	private LoginEventListener listener;
	protected Context context;
	private View layout;

	protected String getString(int resId) {
		return context.getString(resId);
	}

	public PhoneLoginController(View layout, Context pContext, LoginEventListener listener) {
		this.listener = listener;
		context = pContext;
		this.layout = layout;
		// The views and watchers must exist first, because showDefaultCountry's setText fires the
		// code watcher, which sets countryMatched and re-checks the login button.
		initViews();
		showDefaultCountry();

		// The restored number is set after the watchers are attached, so the clear icon and login
		// button update; the cursor then moves to the end.
		if(LanguageUtils.canRestorePhoneNumber(context)) {
			String savedNumber = AccountCache.getInstance().getLastPhoneNumber();
			if(!StringHelper.isEmpty(savedNumber)) {
				etUserName.setText(savedNumber);
				etUserName.setSelection(etUserName.length());
			}
		}
	}

	private void initViews() {
		btnLogin = layout.findViewById(R.id.btnLogin);
		btnRegister = layout.findViewById(R.id.btnRegister);
		btnPhoneLogin = layout.findViewById(R.id.btnPhoneLogin);
		ivDeleteNumber = layout.findViewById(R.id.ivDeleteNumber);
		etUserName = layout.findViewById(R.id.edtUserName);
		rlSelectCountry = layout.findViewById(R.id.rlSelectCountry);
		etDistrictNo = layout.findViewById(R.id.tvDistrictNo);
		tvSelectCountry = layout.findViewById(R.id.tvSelectCountry);
		btnRegister.setVisibility(View.INVISIBLE);
		// Called once by hand, before the watchers are added, so the clear icon and login button
		// match the field's starting text.
		onNumberChanged(etUserName.getText().toString());
		rlSelectCountry.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		ivDeleteNumber.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnPhoneLogin.setOnClickListener(this);

		etUserName.addTextChangedListener(new TextWatcher() {
		
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onNumberChanged(s.toString());
			}

		
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

		
			public void afterTextChanged(Editable s) {

			}
		});
		this.etDistrictNo.addTextChangedListener(new TextWatcher() {
	
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

	
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Updates the label and match flag, then re-checks the login button, whose state
				// depends on both fields.
				onCountryCodeChanged(PhoneLoginController.this.etDistrictNo.getText().toString());
				updateLoginButton();
			}

	
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void showDefaultCountry() {
		Country country = CountryListManager.getInstance().getDefaultCountry();
		if(country != null && !TextUtils.isEmpty(country.code)) {
			String defaultCode = country.code;
			// The field holds the code without "+", so "+86" becomes "86". Setting it fires the
			// code watcher, and the next line then replaces the watcher's label with the plain
			// name.
			this.etDistrictNo.setText(defaultCode.replace("+",""));
			this.tvSelectCountry.setText(country.name);
		}
	}

	private void onCountryCodeChanged(String countryCode) {
		if (TextUtils.isEmpty(countryCode)) {
			this.tvSelectCountry.setText("");
			countryMatched = false;
		} else {
			try {
				// Any exception from the lookup or from getFormattedName is treated as an
				// unrecognised code.
				Country country = CountryListManager.getInstance().getCountryByCode(countryCode);
				this.tvSelectCountry.setText(country.getFormattedName());
				// Every recognised code is saved as the virtual hot country, so
				// getVirtualHotCountry follows the field as the user types.
				CountryManager.saveVirtualHotCountry(country);
				countryMatched = true;
			} catch (Exception e1) {
				this.tvSelectCountry.setText(R.string.unknow_country);
				countryMatched = false;
			}
		}
	}

	private void onNumberChanged(String number) {
		if (number.equals("")) {
			ivDeleteNumber.setVisibility(View.GONE);
		} else
			ivDeleteNumber.setVisibility(View.VISIBLE);
		updateLoginButton();
	}

	private void updateLoginButton() {
		String number = etUserName.getText().toString().trim();
		// Login is enabled only when PhoneNumberChecker's strict check accepts the trimmed code
		// and number together; this runs on each edit of either field.
		boolean valid = PhoneNumberChecker.isValidPhoneStrict(etDistrictNo.getText().toString().trim(), number, true);
		btnLogin.setEnabled(valid);
	}

	private void login() {
		countryCodeText = this.etDistrictNo.getText().toString();
		// Hyphens are removed before every check, so "138-0000" is validated as "1380000".
		phoneNumber = this.etUserName.getText().toString().replace("-", "");
		if (TextUtils.isEmpty(countryCodeText)) {
			ToastUtils.showText(context, getString(R.string.hint_input_or_select_country_code));
		} else if (StringUtils.isBlank(phoneNumber)) {
			ToastUtils.showText(context, getString(R.string.login_plsinput_phonenumber));
		} else if (!PhoneNumberChecker.isValidPhone(countryCodeText, phoneNumber)) {
			ToastUtils.showText(context, getString(R.string.login_plsinput_currentphonenumber));
		} else {
			// -1 means the code was not a number once "+" was removed; the missing-code message is
			// reused for it.
			int countryCode = parseCountryCode();
			if (countryCode == -1) {
				ToastUtils.showText(context, getString(R.string.hint_input_or_select_country_code));
			}else {
				long number;
				try {
					// Long.parseLong rejects any non-digit still left, such as a space, and values
					// beyond the long range.
					number = Long.parseLong(phoneNumber);
				} catch (NumberFormatException e) {
					ToastUtils.showText(context, getString(R.string.login_plsinput_currentphonenumber));
					return;
				}

				if (listener != null) {
					LoginRequest request = new LoginRequest(new PhoneNumber(countryCode, number), LoginConstants.Mode.REGISTER_LOGIN,
							CodeRequest.DeliveryType.TEXT, false, "virtual");
					// The dialog opens before the key request, and this controller dismisses it
					// only when that request fails.
					ProgressDialogUtils.show(context, false);
					// The request is built before the key step and captured, so sendLoginRequest
					// gets exactly the values validated above once success is reported.
					listener.requestPublicKey((success, res) -> {
						if (!success) {
							ProgressDialogUtils.dismiss();
						} else {
							listener.sendLoginRequest(request);
						}
					});
				}
			}
		}
	}

	private int parseCountryCode() {
		// Strips every "+" and writes the result back to countryCodeText: "+86" gives 86, and "8a"
		// gives -1.
		if(countryCodeText.contains("+")){
			countryCodeText = countryCodeText.replace("+","");
		}
		int conntryCode = -1;
		try {
			conntryCode = Integer.parseInt(countryCodeText);
		} catch (NumberFormatException e) {

		}
		return conntryCode;
	}

	@Override
	public void onClick(final View v) {
		// Taps that ClickUtils.isFastClick flags for this view are dropped.
		if (ClickUtils.isFastClick(v)) {
			return;
		}
		switch (v.getId()) {
		case R.id.rlSelectCountry:
			if (listener != null) {
				// The listener gets the code trimmed and without "+", plus whether it matched a
				// known country.
				String code = etDistrictNo.getText().toString().trim().replace("+", "");
				listener.onSelectCountry(countryMatched, code);
			}
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.ivDeleteNumber:
			// Clearing fires the number watcher, which hides this icon and re-checks the login
			// button.
			etUserName.setText("");
			break;
		case R.id.btnPhoneLogin:
			if (listener != null) {
				listener.onPhoneLoginClick();
			}
			break;
		case R.id.btnRegister:
			if (listener != null) {
				listener.switchLoginMode(false);
			}
			break;
		default:
			break;
		}
	}

	public void setCountry(Country country) {
		if (country != null) {
			if (StringHelper.isEmpty(country.code)) {
				// An entry without a code empties the field, so the watcher clears the label and
				// match flag; both are set again below.
				this.etDistrictNo.setText("");
			} else {
				this.etDistrictNo.setText(country.code.replace("+", ""));
			}
			// Set after the code so it replaces the formatted name the watcher wrote.
			this.tvSelectCountry.setText(country.name);
			this.etUserName.setFocusable(true);
			this.etUserName.setFocusableInTouchMode(true);
			this.etUserName.requestFocus();

			// The cursor move to the end is posted 50 ms later instead of running right after
			// requestFocus.
			ThreadUtils.runDelayed(()->etUserName.setSelection(etUserName.getText().toString().length()), 50L);

			// Forced to true after the watcher ran, so a picked country counts as matched even
			// when its code did not resolve or was empty.
			countryMatched = true;
			updateLoginButton();
		}
	}
}
