/*
 * Lets the user choose who may invite them into rooms: anyone, contacts only, or no one. The
 * window is set up as a full-width, centred panel with no title, and each resume sets the radios
 * from the policy stored in the account's privacy settings. Tapping a row sends the chosen policy
 * to the server through ContactManager, and the radios change only when the reply arrives. A
 * success checks the chosen row and closes the screen; a failure shows the server's error and
 * redraws the radios from the stored settings.
 */
package yx.parrot.im.setting.myself.privacysecurit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.core.model.setting.privacy.JoinRoomInvitePolicy;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.model.PrivacySettings;

import yx.parrot.im.R;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;

public class AcceptJoinRoomInviteSettingActivity extends Activity implements View.OnClickListener {
	/**
	 * The radios have no listeners of their own and are checked only by code. After
	 * updateRadioState, exactly one of them is checked for each of the three known policies.
	 */
	private RadioButton acceptToAllRadio;
	private RadioButton acceptToContactRadio;
	private RadioButton notAcceptRadio;

	/**
	 * These rows around the radios receive the taps that onClick handles.
	 */
	private RelativeLayout acceptToAllLayout;
	private RelativeLayout acceptToContactLayout;
	private RelativeLayout notAcceptLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window settings come before setContentView; requestWindowFeature must be called
		// before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_accept_join_room_invite_setting);

		Display mDisplay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Stretches the window to the display's width and keeps it fully opaque, then centres it.
		lp.width = mDisplay.getWidth();
		lp.alpha = 1.0f;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Skips the refresh if the radio was missing from the inflated layout. Otherwise the
		// radios are re-read from the stored settings on every return to this screen.
		if (acceptToAllRadio != null) {
			updateRadioState();
		}
	}

	private void initViews() {
		acceptToAllRadio = (RadioButton) findViewById(R.id.rbAcceptToAll);
		acceptToContactRadio = (RadioButton) findViewById(R.id.rbAcceptToContact);
		notAcceptRadio = (RadioButton) findViewById(R.id.rbNotAccept);
		acceptToAllLayout = (RelativeLayout) findViewById(R.id.rlAcceptToAll);
		acceptToContactLayout = (RelativeLayout) findViewById(R.id.rlAcceptToContact);
		notAcceptLayout = (RelativeLayout) findViewById(R.id.rlNotAccept);
		bindListeners();
	}

	private void bindListeners() {
		acceptToAllLayout.setOnClickListener(this);
		acceptToContactLayout.setOnClickListener(this);
		notAcceptLayout.setOnClickListener(this);
	}

	private void updateRadioState() {
		// A policy value other than these three leaves every radio as it was, because the switch
		// has no default branch.
		switch (((PrivacySettings) AccountManager2.getInstance().getPrivacySettings()).getJoinRoomInvitePolicy()) {
		case ENABLE_TO_ALL:
			acceptToAllRadio.setChecked(true);
			acceptToContactRadio.setChecked(false);
			notAcceptRadio.setChecked(false);
			break;
		case ENABLE_TO_CONTACT:
			acceptToAllRadio.setChecked(false);
			acceptToContactRadio.setChecked(true);
			notAcceptRadio.setChecked(false);
			break;
		case DISABLE:
			acceptToAllRadio.setChecked(false);
			acceptToContactRadio.setChecked(false);
			notAcceptRadio.setChecked(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAcceptToAll:
			// The request is asynchronous, so nothing changes on screen until the reply reaches
			// the listener.
			JoinRoomInvitePolicy policyAny = JoinRoomInvitePolicy.ENABLE_TO_ALL;
			ContactManager.getInstance().setJoinRoomInvitePolicy(new MessageListener() {
				@Override
				public void onMessage(BaseMessage response) {
					// On success the radios are set to match the policy that was sent, and then
					// the screen is finished.
					if (response.isSuccess()) {
						acceptToAllRadio.setChecked(true);
						acceptToContactRadio.setChecked(false);
						notAcceptRadio.setChecked(false);

						AcceptJoinRoomInviteSettingActivity.this.finish();
					} else {
						// On failure the toast text comes from the response, and updateRadioState
						// redraws the radios from the account settings.
						ToastUtils.showToast(AcceptJoinRoomInviteSettingActivity.this,
								ResponseToasts.getErrorMessage(AcceptJoinRoomInviteSettingActivity.this, response));
						updateRadioState();
					}
				}
			}, policyAny);
			break;
		case R.id.rlAcceptToContact:
			// Same request-then-update flow as the case above, for contacts only.
			JoinRoomInvitePolicy policyContacts = JoinRoomInvitePolicy.ENABLE_TO_CONTACT;
			ContactManager.getInstance().setJoinRoomInvitePolicy(new MessageListener() {
				@Override
				public void onMessage(BaseMessage response) {
					if (response.isSuccess()) {
						acceptToAllRadio.setChecked(false);
						acceptToContactRadio.setChecked(true);
						notAcceptRadio.setChecked(false);

						AcceptJoinRoomInviteSettingActivity.this.finish();
					} else {
						ToastUtils.showToast(AcceptJoinRoomInviteSettingActivity.this,
								ResponseToasts.getErrorMessage(AcceptJoinRoomInviteSettingActivity.this, response));
						updateRadioState();
					}
				}
			}, policyContacts);
			break;
		case R.id.rlNotAccept:
			// Same flow again, this time turning invites off.
			JoinRoomInvitePolicy policyNone = JoinRoomInvitePolicy.DISABLE;
			ContactManager.getInstance().setJoinRoomInvitePolicy(new MessageListener() {
				@Override
				public void onMessage(BaseMessage response) {
					if (response.isSuccess()) {
						notAcceptRadio.setChecked(true);
						acceptToAllRadio.setChecked(false);
						acceptToContactRadio.setChecked(false);

						AcceptJoinRoomInviteSettingActivity.this.finish();
					} else {
						ToastUtils.showToast(AcceptJoinRoomInviteSettingActivity.this,
								ResponseToasts.getErrorMessage(AcceptJoinRoomInviteSettingActivity.this, response));
						updateRadioState();
					}
				}
			}, policyNone);
			break;
		}
	}
}
