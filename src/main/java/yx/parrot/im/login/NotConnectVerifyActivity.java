/*
 * Runs the verification-code step of phone register or login. The user types a 5-character code,
 * which is checked automatically by the text watcher or through the next button, except when
 * arriving from password reset. A successful check leads to the password screen, the profile
 * screen, or a direct login request. A one-second Timer drives a 120-second countdown that
 * ClickThrottle measures under a per-number key, and when it runs out a voice code is requested.
 * The shared registerInfo carries district, phone and code between steps, and isNeedRestartTimer
 * makes onResume restart the countdown after a forward navigation.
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

import com.brinoro.model.ClientOs;
import com.zenlavio.SimpleReading;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.app.messenger.core.sdk.service.message.types.MessageTypes;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheUtils;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.protocol.account.base.types.auth.AuthCode;
import com.lanvevo.facade.protocol.account.base.types.auth.VerifyCode;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.facade.protocol.account.base.request.user.auth.SendAuthCodeRequest;
import com.lanvevo.facade.protocol.account.auth.message.request.login.VerifyAuthCodeRequest;

import java.util.Timer;
import java.util.TimerTask;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.TextHelper;
import parrot.im.utils.ToastUtils;

public class NotConnectVerifyActivity extends RegisterLoginBaseActivity {
	public static final String URI = "content://sms/";

	private Button nextButton;
	private TextView timeCountView;
	private EditText verifyCodeEdit;

	/**
	 * True only when the launching intent named InputPasswordActivity as its source; then the next
	 * button skips code checking and the watcher never auto-verifies.
	 */
	private boolean fromPasswordReset;
	/**
	 * Set once any reply to the voice-code request arrives, success or failure, so
	 * refreshCountdown does not ask again.
	 */
	private boolean voiceCodeRequested;
	/**
	 * Null while no countdown runs; startCountdown and stopCountdown keep at most one Timer alive.
	 */
	private Timer timer;

    /**
     * Read from INTENT_KEY_VIRTUAL_TYPE (empty string when absent) and handed on unchanged to
     * EditProfileActivity.
     */
    private String virtualType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_pwd_not_connect_verify);
		this.addActivity(this);

		initExtra();
		initUIListener();

		// Defaults must be filled before the click is recorded, because getCacheKey builds the
		// countdown key from district and phone.
		if (StringUtils.isEmpty(registerInfo.getPhone())) {
			registerInfo.setDistrict(BaseMessage.defaultDistrict());
			registerInfo.setCountryName(BaseMessage.defaultCountryName());
			registerInfo.setLogin(BaseMessage.defaultLogin());
			registerInfo.setPhone(BaseMessage.defaultPhone());
		}

		// Marks the countdown start for this number; clearing the flag keeps onResume from
		// recording it a second time right away.
		ClickThrottle.getInstance().recordClick(getCacheKey());
		isNeedRestartTimer = false;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is set by verifyAuthCode before it opens the next screen, so returning here
		// starts a fresh 120-second countdown instead of continuing the old one.
		if (isNeedRestartTimer) {
			ClickThrottle.getInstance().recordClick(getCacheKey());
			isNeedRestartTimer = false;
		}
		// Runs on every resume; startCountdown cancels any earlier timer first, so repeated
		// resumes never stack timers.
		startCountdown();

		// Posted with a 300 ms delay; it focuses the code field and asks the input method to show
		// the keyboard.
		ThreadUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				verifyCodeEdit.requestFocus();
				verifyCodeEdit.setFocusable(true);
				verifyCodeEdit.setFocusableInTouchMode(true);
				inputMethodManager.showSoftInput(verifyCodeEdit, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer before teardown stops further ticks from posting refreshCountdown
		// for a destroyed activity.
		stopCountdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
    @Override
    protected String getTitleText() {
        // Hides both parts of the right navigation button that initNavigationBar made visible; the
        // title is the phone number.
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.GONE);
        return registerInfo.getPhone();
    }
	private void onNextClick() {
		// From password reset the typed code is not checked here; the screen moves straight to
		// ResetPwdActivity and finishes.
		if (this.fromPasswordReset) {
			gotoActivity(new Intent(this, ResetPwdActivity.class));
			this.finish();
		} else {
			String code = verifyCodeEdit.getText().toString();
			// Blank input and any length other than 5 show different toasts; only a 5-character
			// code is stored and sent.
			if (TextHelper.isBlank(code))
				ToastUtils.show(this, getString(R.string.toast_regist_plsinput_authcode));
			else if (code.length() != 5)
				ToastUtils.show(this, getString(R.string.toast_regist_authcode_error));
			else {
				registerInfo.setAuthCode(code);
				verifyAuthCode();
			}
		}
	}
	private void updateNextButton(String code) {
		// Next is enabled for any non-empty text; the length is checked only on click.
		if (code.equals(""))
			nextButton.setEnabled(false);
		else
			nextButton.setEnabled(true);
	}
	public void initUIListener() {
		verifyCodeEdit = (EditText) this.findViewById(R.id.edtVerifyCode);
		nextButton = (Button) findViewById(R.id.btn_next);
		timeCountView = (TextView) this.findViewById(R.id.tvTimeCount);
		updateNextButton(verifyCodeEdit.getText().toString());

		verifyCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				// This receives the text from before the change; onTextChanged runs next with the
				// new text, so its call settles the button state.
				NotConnectVerifyActivity.this.updateNextButton(arg0.toString());
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				NotConnectVerifyActivity.this.updateNextButton(arg0.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString();
				// Verifies without a press on next once exactly 5 characters are in the field,
				// except when coming from password reset.
				if (!fromPasswordReset && code.length() == 5) {
					registerInfo.setAuthCode(code);
					verifyAuthCode();
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NotConnectVerifyActivity.this.onNextClick();
			}
		});
	}

	public void initExtra() {
		Bundle bundle = getIntent().getExtras();
        virtualType = bundle.getString("INTENT_KEY_VIRTUAL_TYPE", "");
		String from = bundle.getString("INTENT_KEY_FROM");
		// Compares with the canonical class name, so the caller must put exactly that string under
		// INTENT_KEY_FROM; a missing value compares false.
		if (InputPasswordActivity.class.getCanonicalName().equals(from)) {
			this.fromPasswordReset = true;
		} else
			this.fromPasswordReset = false;
	}

	private void startCountdown() {
		stopCountdown();

		this.timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the view update is handed to
				// the main thread.
				ThreadUtils.runOnMain(new Runnable() {
					@Override
					public void run() {
						refreshCountdown();
					}
				});
			}
		};
		// First tick at once, then every 1000 ms.
		timer.schedule(task, 0, 1 * 1000);
	}

	private void stopCountdown() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	// 倒计时结束后请求语音验证码
	private void refreshCountdown() {
		// The cast applies to the difference and integer division then truncates toward zero:
		// 30500 ms elapsed gives 89500 / 1000 = 89, shown as 01:29; 120500 ms gives -500 / 1000 =
		// 0, so diff is below zero only from 121000 ms on.
		int diff = (int) (120000L - ClickThrottle.getInstance().getElapsed(getCacheKey())) / 1000;
		if (!ClickThrottle.getInstance().isIntervalElapsed(getCacheKey(), 120000L)) {
			String waiting = String.format(getString(R.string.we_will_call_you_after), this.timeFormat(diff));
			this.timeCountView.setText(waiting);
		} else {
			// Stopping the timer before the request keeps the voice code from being asked for on
			// later ticks.
			if (diff < 0) {
				stopCountdown();

				if (!this.voiceCodeRequested)
					requestVoiceCode();
			}
		}
	}

	/**
	 * Splits seconds into zero-padded minutes and seconds: 89 becomes 01:29 and 5 becomes 00:05.
	 */
	public String timeFormat(int time) {
		int minutes = (int) Math.floor(time / 60);
		int seconds = time % 60;
		return String.format("%02d:%02d", minutes, seconds);
	}

	private String getCacheKey() {
		// A fixed prefix plus district and phone keys, so each number keeps its own countdown
		// start across activity instances.
		return "NoPwdNotConnectVerifyActivity" + CacheUtils.KeyHelper.toKey(registerInfo.getDistrict()) + "," + CacheUtils.KeyHelper.toKey(
				registerInfo.getPhone());
	}

	private void verifyAuthCode() {
		LoadingDialog.show(this);

		SimpleReading simpleReading;
		VerifyAuthCodeRequest authCodeMessage;
		// Both branches build the same number; only the action sent differs, LOGIN for login and
		// REGISTER otherwise.
		if (registerInfo.isLogin()) {
			simpleReading = new SimpleReading(Integer.parseInt(registerInfo.getDistrict()), Long.parseLong(registerInfo.getPhone()));
			authCodeMessage = new VerifyAuthCodeRequest(simpleReading, registerInfo.getAuthCode(), VerifyCode.Action.LOGIN);
		} else {
			simpleReading = new SimpleReading(Integer.parseInt(registerInfo.getDistrict()), Long.parseLong(registerInfo.getPhone()));
			authCodeMessage = new VerifyAuthCodeRequest(simpleReading, registerInfo.getAuthCode(), VerifyCode.Action.REGISTER);
		}

		MessageSender.getInstance().send(new MessageListener() {
			@Override
			public void onMessage(final BaseMessage sendMessage) {
				LoadingDialog.dismiss();
				if (sendMessage.isSuccess()) {
					stopCountdown();
					if (registerInfo.isLogin()) {
						// With a password the flow continues to InputPasswordActivity; without
						// one, submitRegistration logs in directly with the verified code.
						if (registerInfo.hasPassword()) {
							Intent intent = new Intent(NotConnectVerifyActivity.this, InputPasswordActivity.class);
							// Set before leaving so that returning to this screen restarts the
							// countdown.
							isNeedRestartTimer = true;
							startActivity(intent);
						} else {
							submitRegistration();
						}
					} else {
						Intent intent = new Intent(NotConnectVerifyActivity.this, EditProfileActivity.class);
                        intent.putExtra("INTENT_KEY_VIRTUAL_TYPE", virtualType);
						isNeedRestartTimer = true;
						startActivity(intent);
					}

					// Runs after every successful check, once navigation has started, persisting
					// the verified code in the saved account record.
					registerCache.setAuthCode(registerInfo.getAuthCode());
					PreferenceStore.saveRecord(registerCache);
				} else
					switch (sendMessage.getResultCode()) {
						case 104:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.validate_too_frequently));
							break;
						case 5:
						case 2009:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_authcode_error));
							break;
						default:
							ResponseToasts.showResponseMessage(NotConnectVerifyActivity.this, sendMessage);
					}
			}
		}, authCodeMessage);
	}

	private void requestVoiceCode() {
		SimpleReading simpleReading;
		// An unparseable district or phone only logs and toasts, and no request is sent.
		try {
			int districtCode = Integer.parseInt(registerInfo.getDistrict());
			long phoneNum = Long.parseLong(registerInfo.getPhone());
			simpleReading = new SimpleReading(districtCode, phoneNum);
		} catch (NumberFormatException exception) {
			LogUtil.logError(exception);
			ToastUtils.show(this, getString(R.string.toast_regist_phonenumber_error));
			return;
		}

		// Same REGISTER_LOGIN purpose as the text code sent from the phone screen, but with the
		// VOICE kind.
		SendAuthCodeRequest authCodeMessage = new SendAuthCodeRequest(simpleReading, AuthCode.Purpose.REGISTER_LOGIN, MessageTypes.MessageKind.VOICE, false);

		MessageSender.getInstance().send(new MessageListener() {
			@Override
			public void onMessage(final BaseMessage sendMessage) {
				if (sendMessage.isSuccess()) {
					stopCountdown();
				} else
					switch (sendMessage.getResultCode()) {
						case 1:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.failed));
							break;
						case 2005:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_phonenumber_error));
							break;
						case 5:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_authcode_error));
							break;
						case 2001:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.user_not_found));
							break;
						case 102:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_getauthcode_exceed));
							break;
						case 103:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_getauthcode_toofast));
							break;
						case 2007:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.response_user_not_found));
							break;
						default:
							ResponseToasts.showResponseMessage(NotConnectVerifyActivity.this, sendMessage);
					}
				voiceCodeRequested = true;
			}
		}, authCodeMessage);
	}

	private void submitRegistration() {
		// The cached mobile country and network codes go into the login request together with the
		// verified code.
		String currentMccNum = CacheUtils.ActivityNavigator.getMcc();
		String currentMncNum = CacheUtils.ActivityNavigator.getMnc();
		int district = Integer.parseInt(registerInfo.getDistrict());
		long phoneNumber = Long.parseLong(registerInfo.getPhone());
		SimpleReading simpleReading = new SimpleReading(district, phoneNumber);

		LoginRequest message = LoginRequest.create(simpleReading, registerInfo.getAuthCode(), currentMccNum, currentMncNum, ClientOs.ANDROID);
		LoadingDialog.show(this);
		MessageSender.getInstance().send(new MessageListener() {
			@Override
			public void onMessage(final BaseMessage sendMessage) {
				LoadingDialog.dismiss();
				if (sendMessage.isSuccess()) {
					// On success the sender's default listener is replaced with a no-op before the
					// main screen starts.
					MessageSender.getInstance().setDefaultListener(NoopMessageListener.getInstance());
					startupMainActivity();
					stopCountdown();
				} else
					switch (sendMessage.getResultCode()) {
						case 2001:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.user_not_found));
							break;
						case 5:
						case 2009:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_authcode_error));
							break;
						case 2005:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.toast_regist_phonenumber_error));
							break;
						case 104:
							// Unlike the other cases, 104 uses the resource-id overload of
							// ToastUtils.
							ToastUtils.showRes(NotConnectVerifyActivity.this, R.string.sms_captcha_too_many_times);
							break;
						case 11:
							ToastUtils.show(NotConnectVerifyActivity.this, getString(R.string.notification_ban_other));
							break;
						default:
							ResponseToasts.showResponseMessage(NotConnectVerifyActivity.this, sendMessage);
							break;
					}
			}
		}, message);
	}
}
