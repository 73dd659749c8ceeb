/*
 * Lets the user set a new password in two fields, checks its length when focus changes, and
 * validates again when the Done bar button is pressed. The previous password comes from an intent
 * extra read in onCreate, so readExtras runs before any reset request can be built. A valid,
 * matching pair is sent as a ResetPwdRequest from a TaskExecutor task. The reply is handled on the
 * main thread: success opens BindPwdActivity, and each failure shows a message chosen by its
 * result code.
 */
package yx.parrot.im.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.net.model.request.user.account.password.ResetPwdRequest;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import parrot.im.utils.StringUtils;

import java.util.regex.Pattern;

import yx.parrot.im.R;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.setting.myself.BindPwdActivity;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;

public class ResetPwdActivity extends ShanLiaoActivityWithCreate {

	protected InputMethodManager inputMethodManager;
	
	private EditText pwdInput;
	private EditText pwdConfirmInput;

	/**
	 * Filled once from the INTENT_KEY_PASSWORD extra and passed unchanged as the first argument of
	 * ResetPwdRequest; it stays null if the extra is absent.
	 */
	private String originalPassword;
	
	/**
	 * Hold the latest raw text of each field as the watchers see it; onRightButtonClick overwrites
	 * both with trimmed copies before validating.
	 */
	private String password;
	private String passwordConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_pwd);
		setRightBarText(R.string.done);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		readExtras();
		
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only after creation: after a 300 ms delay the first field
		// takes focus and the soft keyboard is requested for it.
		ThreadUtils.runDelayed(new Runnable() {

			@Override
			public void run() {
				pwdInput.requestFocus();
				pwdInput.setFocusable(true);
				pwdInput.setFocusableInTouchMode(true);
				inputMethodManager.showSoftInput(pwdInput, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300L);
	}


	private void readExtras() {
		originalPassword = getIntent().getStringExtra("INTENT_KEY_PASSWORD");
	}

	private void initViews() {
		pwdInput = findViewById(R.id.edtInputPassword);
		pwdConfirmInput = findViewById(R.id.edtInputPasswordAgain);
		addTextWatchers();
	}

	private void addTextWatchers() {
		pwdInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				password = s.toString();
			}
		});

		pwdConfirmInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				passwordConfirm = s.toString();
			}
		});

		// hasFocus is not consulted, so the length toast can appear both when the field gains
		// focus and when it loses it; an empty field never triggers it.
		pwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!StringUtils.isEmpty(password)) {
					if (!isValidPassword(password)) {
						ToastUtils.show(getContext(), getString(R.string.error_password_less_than_legal));
					}
				}
			}
		});
		pwdConfirmInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!StringUtils.isEmpty(passwordConfirm)) {
					if (!isValidPassword(passwordConfirm)) {
						ToastUtils.show(getContext(), getString(R.string.error_password_less_than_legal));
					}
				}
			}
		});
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.change_pwd);
	}

	@Override
	protected void onRightButtonClick() {

		// Reads the fields directly and trims them, so outer spaces never count toward the length:
		// '  abc12 ' becomes 'abc12' (5 characters) and is rejected.
		password = pwdInput.getText().toString().trim();
		passwordConfirm = pwdConfirmInput.getText().toString().trim();

		// Checks run in order: empty, then length, then equality with the confirmation. A short
		// password therefore reports the length error even when the two fields also differ.
		if (StringUtils.isEmpty(password)) {
			ToastUtils.show(this, getString(R.string.toast_password_no_empty_tips));
		} else {
			if (!isValidPassword(password)) {
				ToastUtils.show(this, getString(R.string.toast_regist_plsinput_password_ext));
			} else {
				if (StringUtils.isEqual(password, passwordConfirm)) {
					requestReset();
				} else {
					ToastUtils.show(this, getString(R.string.toast_regist_inputpwd_inconformity));
				}
			}
		}
	}

	private boolean isValidPassword(String password) {
		// matches() needs the whole string to be 6 to 18 characters other than line terminators:
		// 'abc123' passes, while 'abc12' and any 19-character string fail.
		String phoneNumberPattern = ".{6,18}";
		return Pattern.compile(phoneNumberPattern).matcher(password).matches();
	}


	private void requestReset() {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Built inside the worker task from the extra-supplied old password and the
				// trimmed new password that onRightButtonClick stored.
				ResetPwdRequest request = new ResetPwdRequest(originalPassword, password);
				ContactManager.getInstance().send(new MessageListener() {
					@Override
					public void onMessage(final BaseMessage message) {
						// The reply handling shows toasts, a dialog or starts an activity, so it
						// is posted to the main thread.
						ThreadUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								if (message.isSuccess()) {
									Intent intent = new Intent(ResetPwdActivity.this, BindPwdActivity.class);
									// With FLAG_ACTIVITY_CLEAR_TOP, if a BindPwdActivity is
									// already in the task, the activities above it are closed
									// instead of a second copy being stacked.
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									gotoActivity(intent);
								} else {
									// Codes without their own case here fall to the default
									// branch, which passes the whole reply to
									// ResponseToasts.showResponseMessage.
									switch (message.getResultCode()) {
										case 5: {
											ToastUtils.show(ResetPwdActivity.this, R.string.toast_regist_plsinput_password_ext);
										}
										break;
										case 2013:
										case 2015:
											ToastUtils.show(ResetPwdActivity.this, R.string.toast_regist_plsinput_password_ext);
											break;
										case 2059: { // 新旧密码相同
											ToastUtils.show(ResetPwdActivity.this, R.string.error_same_password);
										}
										break;
										case 2058: { // 尝试太频繁
											TipDialog tipDialog = new TipDialog(ResetPwdActivity.this);
											tipDialog.setMessage(R.string.too_frequent_to_try);
											tipDialog.show();
										}
										break;
										default:
											ResponseToasts.showResponseMessage(ResetPwdActivity.this, message);
											break;
									}
								}
							}

						});
					}
				}, request);
			}
		});
	}
}
