/*
 * Screen shown while a newly bound email address waits for activation. It shows the account's
 * email in the first instruction step and offers two actions: resending the activation mail, and
 * cancelling the binding after a confirmation dialog. Both requests show a loading dialog, and the
 * reply callback hides it before acting on the result. The handler returned by
 * createPresenterFactory watches bind events and, once one carries activation data, sets RESULT_OK
 * and closes the screen.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.google.common.base.Optional;
import com.lanvevo.core.event.bus.rx.RxEventHandler;
import com.lanvevo.facade.event.handler.listener.BaseStatusListener;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.protocol.model.user.profile.data.email.BindEvent;
import com.lanvevo.core.net.api.http.model.body.security.EmailInfo;
import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.R;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.dialog.ConfirmDialog3;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.TipDialog;

public class ActiveEmailActivity extends ShanLiaoActivityWithBack implements View.OnClickListener {

	@Override
	public void onBackPressed() {
		// super is not called, so back does not simply finish this screen. CLEAR_TOP brings an
		// existing privacy and security screen forward and removes the activities above it.
		Intent privacySecurityActivityIntent = new Intent(ActiveEmailActivity.this, PrivacySecurityActivity.class);
		privacySecurityActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		gotoActivity(privacySecurityActivityIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_active_email);
		initViews();
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.wait_to_active);
	}

	private void initViews() {
		TextView tvResend = (TextView) findViewById(R.id.tvResendEmail);
		TextView tvCancel = (TextView) findViewById(R.id.tvCancelBind);
		TextView tvFirstStep = (TextView) findViewById(R.id.tvFirstStep);
		// Each view is optional; if the layout lacks one, that view just gets no listener or text.
		if (tvResend != null) {
			tvResend.setOnClickListener(this);
		}
		if (tvCancel != null) {
			tvCancel.setOnClickListener(this);
		}
		if (tvFirstStep != null) {
			// The account's email fills the format argument of the first-step text.
			tvFirstStep.setText(String.format(getString(R.string.bind_email_tips_first),
					AccountManager2.getInstance().getEmail()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvResendEmail:
			resendActivationEmail();
			break;
		case R.id.tvCancelBind:
			ConfirmDialog3 cancelBindDialog = new ConfirmDialog3(this);
			// A ColorDrawable of colour 0 is fully transparent, so only the dialog's own layout
			// shows.
			cancelBindDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			cancelBindDialog.setTitle(getString(R.string.dialog_title_cancel_bind));
			cancelBindDialog.setMessage(getString(R.string.confirm_cancel_bind_text));
			cancelBindDialog.setPositiveButton(getString(R.string.cancel_bind_temp),
					new ConfirmDialog3.OnPositiveListener() {
						@Override
						public void onPositiveClick(ConfirmDialog3 dialog) {
							// The binding is cancelled only from the positive button; the negative
							// button just dismisses the dialog.
							cancelBind();
						}
					});
			cancelBindDialog.setNegativeButton(getString(R.string.cancel), (ConfirmDialog3.OnNegativeListener) d -> d.dismiss());
			cancelBindDialog.show();
			break;
		}
	}

	private void cancelBind() {
		LoadingDialog.showLoading(this);
		ContactManager.getInstance().cancelEmailBind(new MessageListener() {
			@Override
			public void onMessage(BaseMessage response) {
				// The spinner is hidden first, before any toast. Both outcomes end in
				// finishIfNotLoggedIn, and a failure also shows a fixed error toast.
				LoadingDialog.hideLoading();
				if (response.isSuccess()) {
					finishIfNotLoggedIn();
				} else {
					response.getResultCode();
					ToastUtils.showToast(ActiveEmailActivity.this, R.string.error_had_bind_pwd);
					finishIfNotLoggedIn();
				}
			}
		});
	}

	private void resendActivationEmail() {
		LoadingDialog.showLoading(this);
		ContactManager.getInstance().sendActivationEmail(new MessageListener() {
			@Override
			public void onMessage(BaseMessage response) {
				LoadingDialog.hideLoading();
				if (response.isSuccess()) {
					// On success a dialog shows the active_email_dialog_tips text, filled with the
					// account's email.
					showActivationEmailDialog();
				} else {
					int responseCode = response.getResultCode();
					// Two result codes get their own handling. 2053 shows the
					// error_unset_activation_email toast and 2056 shows a tip dialog. Every other
					// code falls back to the response's own message.
					switch (responseCode) {
					case 2053:
						ToastUtils.showToast(ActiveEmailActivity.this, R.string.error_unset_activation_email);
						break;
					case 2056:
						TipDialog dialog = new TipDialog(ActiveEmailActivity.this);
						dialog.setMessage(R.string.too_frequent_to_try);
						dialog.showDialog();
						break;
					default:
						ResponseToasts.showResponseMessage(ActiveEmailActivity.this, response);
					}
				}
			}
		});
	}

	private void showActivationEmailDialog() {
		ConfirmDialog confirmDialog = new ConfirmDialog(this);
		confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		confirmDialog.setMessage(String.format(getString(R.string.active_email_dialog_tips),
				AccountManager2.getInstance().getEmail()));
		// The dialog has only a cancel button, and that button just dismisses it.
		confirmDialog.setNegativeButton(getString(R.string.cancel), d -> d.dismiss());
		confirmDialog.show();
	}

	@Override
	protected RxEventHandler createPresenterFactory() {
		// The object returned here receives the BindEvent callbacks for this screen.
		return new ActiveStatusCallback();
	}

	private class ActiveStatusCallback extends BaseStatusListener {

		@Override
		public void onBindEvent(BindEvent event) {
			Optional<EmailInfo> emailInfo = event.getEmailInfo();
			// The event takes effect only if all three Optionals are present. Only the presence of
			// the activated field is checked, not its value; if any part is absent, the event is
			// ignored and the screen stays open.
			if (emailInfo.isPresent() && emailInfo.get().getBinding().isPresent()
					&& emailInfo.get().getBinding().get().getActivated().isPresent()) {
				ActiveEmailActivity.this.setResult(RESULT_OK);
				ActiveEmailActivity.this.finish();
			}
		}
	}
}
