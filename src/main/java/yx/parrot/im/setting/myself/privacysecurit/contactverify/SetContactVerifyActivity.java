/*
 * A screen of contact-verification privacy switches: one master switch for friend joining and
 * seven dependent switches. onCreate reads each flag from the account's PrivacySettings and sets
 * the switches, and only then binds listeners, so the initial values send no requests. Each toggle
 * runs a ContactManager update in the background, and the reply is handled on the UI thread.
 * Success shows a toast; failure resets the switch to the flag held in the account settings and
 * shows the error. The master switch enables or disables the seven others and, on success, also
 * sets them to its own value.
 */
package yx.parrot.im.setting.myself.privacysecurit.contactverify;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.account.model.PrivacySettings;
import com.lanvevo.facade.api.ContactManager;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.ResponseToasts;

public class SetContactVerifyActivity extends ShanLiaoActivityWithBack implements CompoundButton.OnCheckedChangeListener {

    /**
     * Master switch; while it is off, setChildrenEnabled keeps the seven switches below disabled.
     */
    private Switch friendingMethodSwitch;
    private Switch userIdSwitch;
    private Switch userNameSwitch;
    private Switch contactCardSwitch;
    private Switch qrCodeSwitch;
    private Switch groupChatSwitch;
    private Switch strangerChatSwitch;
    private Switch mobileAddressSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_contact_verify);
        findViews();
        showSettings();
        bindListeners();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.contacts_verify);
    }

    private void findViews() {
        friendingMethodSwitch = (Switch) findViewById(R.id.switch_method_for_friending);
        userIdSwitch = (Switch) findViewById(R.id.switch_user_id);
        userNameSwitch = (Switch) findViewById(R.id.switch_user_name);
        contactCardSwitch = (Switch) findViewById(R.id.switch_contact_card);
        qrCodeSwitch = (Switch) findViewById(R.id.switch_qr_code);
        groupChatSwitch = (Switch) findViewById(R.id.switch_group_chat);
        strangerChatSwitch = (Switch) findViewById(R.id.switch_stranger_chat);
        mobileAddressSwitch = (Switch) findViewById(R.id.switch_mobile_address);
    }

    /**
     * Each flag is read from the current account settings cast to PrivacySettings. The dependent
     * switches start enabled only if friend joining is allowed.
     */
    private void showSettings() {
        final boolean valueForAllowFriendJoin = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowFriendJoin();
        final boolean valueForAllowSearchUserID = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByUserId();
        final boolean valueForAllowSearchByNick = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByNick();
        final boolean valueForAllowCardShare = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowCardShare();
        final boolean valueForAllowGroupJoin = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowGroupJoin();
        final boolean valueForAllowQrcode = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowQrcode();
        final boolean valueForAllowStrangerCapture = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowStrangerCapture();
        final boolean valueForAllowSearchByPhone = ((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByPhone();

        friendingMethodSwitch.setChecked(valueForAllowFriendJoin);
        userIdSwitch.setChecked(valueForAllowSearchUserID);
        userNameSwitch.setChecked(valueForAllowSearchByNick);
        contactCardSwitch.setChecked(valueForAllowCardShare);
        qrCodeSwitch.setChecked(valueForAllowQrcode);
        groupChatSwitch.setChecked(valueForAllowGroupJoin);
        strangerChatSwitch.setChecked(valueForAllowStrangerCapture);
        mobileAddressSwitch.setChecked(valueForAllowSearchByPhone);

        setChildrenEnabled(valueForAllowFriendJoin);
    }

    private void bindListeners() {
        friendingMethodSwitch.setOnCheckedChangeListener(this);
        userIdSwitch.setOnCheckedChangeListener(this);
        userNameSwitch.setOnCheckedChangeListener(this);
        contactCardSwitch.setOnCheckedChangeListener(this);
        qrCodeSwitch.setOnCheckedChangeListener(this);
        groupChatSwitch.setOnCheckedChangeListener(this);
        strangerChatSwitch.setOnCheckedChangeListener(this);
        mobileAddressSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Detaches the shared listener from all eight switches so setChecked changes only the UI;
     * bindListeners must follow to restore request sending.
     */
    private void unbindListeners() {
        friendingMethodSwitch.setOnCheckedChangeListener(null);
        userIdSwitch.setOnCheckedChangeListener(null);
        userNameSwitch.setOnCheckedChangeListener(null);
        contactCardSwitch.setOnCheckedChangeListener(null);
        qrCodeSwitch.setOnCheckedChangeListener(null);
        groupChatSwitch.setOnCheckedChangeListener(null);
        strangerChatSwitch.setOnCheckedChangeListener(null);
        mobileAddressSwitch.setOnCheckedChangeListener(null);
    }

    /**
     * Dispatches by view id; each switch maps to one update request carrying its new checked
     * value.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_method_for_friending:
                setFriendingMethod(isChecked);
                break;
            case R.id.switch_user_id:
                setUserIdVerify(isChecked);
                break;
            case R.id.switch_user_name:
                setUserNameVerify(isChecked);
                break;
            case R.id.switch_group_chat:
                setGroupChatVerify(isChecked);
                break;
            case R.id.switch_contact_card:
                setContactCardVerify(isChecked);
                break;
            case R.id.switch_qr_code:
                setQrCodeVerify(isChecked);
                break;
            case R.id.switch_stranger_chat:
                setStrangerChatVerify(isChecked);
                break;
            case R.id.switch_mobile_address:
                setMobileAddressVerify(isChecked);
                break;
        }
    }

    /**
     * The update call takes the reply callback first and the new value last. The callback moves to
     * the UI thread before touching any view.
     */
    private void setFriendingMethod(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowFriendJoin((response -> ThreadUtils.runOnUiThread(() -> {
            // Drops the reply if the screen closed while the request was in flight.
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                // On success the dependent switches follow the master, becoming enabled or
                // disabled and set to its value; only their UI state changes here.
                setChildrenEnabled(isChecked);
                applyAllSwitches(isChecked);
                showToast(R.string.setting_suc);
            } else {
                // The listener is detached around the revert so restoring the switch does not fire
                // onCheckedChanged and send a second friend-join update.
                friendingMethodSwitch.setOnCheckedChangeListener(null);
                friendingMethodSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowFriendJoin());
                friendingMethodSwitch.setOnCheckedChangeListener(SetContactVerifyActivity.this);
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * Same request-and-reply shape as setFriendingMethod, for search by user id; on failure the
     * switch is set back to the stored allowSearchByUserId value.
     */
    private void setUserIdVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowSearchByUserId((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                userIdSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByUserId());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * Search-by-nick counterpart; a failure restores the stored allowSearchByNick value.
     */
    private void setUserNameVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowSearchByNick((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                userNameSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByNick());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * Card-sharing counterpart; a failure restores the stored allowCardShare value.
     */
    private void setContactCardVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowCardShare((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                contactCardSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowCardShare());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * QR code counterpart; a failure restores the stored allowQrcode value.
     */
    private void setQrCodeVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowQrcode((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                qrCodeSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowQrcode());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * Group-join counterpart; a failure restores the stored allowGroupJoin value.
     */
    private void setGroupChatVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowGroupJoin((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                groupChatSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowGroupJoin());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));

            }
        })), isChecked));
    }

    /**
     * Stranger-capture counterpart; a failure restores the stored allowStrangerCapture value.
     */
    private void setStrangerChatVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowStrangerCapture((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                strangerChatSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowStrangerCapture());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));
            }
        })), isChecked));
    }

    /**
     * Phone-search counterpart; a failure restores the stored allowSearchByPhone value.
     */
    private void setMobileAddressVerify(boolean isChecked) {
        TaskExecutor.getInstance().runInBackground(() -> ContactManager.getInstance().updateAllowSearchByPhone((response -> ThreadUtils.runOnUiThread(() -> {
            if (isActivityClosed()) return;
            if (response.isSuccess()) {
                showToast(R.string.setting_suc);
            } else {
                mobileAddressSwitch.setChecked(((PrivacySettings) AccountManager2.getInstance().getAccountSettings()).allowSearchByPhone());
                showToast(ResponseToasts.getErrorMessage(SetContactVerifyActivity.this, response));

            }
        })), isChecked));
    }


    /**
     * Enables or disables the seven dependent switches together, while the master switch itself
     * stays enabled.
     */
    private void setChildrenEnabled(boolean isChecked) {
        userIdSwitch.setEnabled(isChecked);
        userNameSwitch.setEnabled(isChecked);
        contactCardSwitch.setEnabled(isChecked);
        qrCodeSwitch.setEnabled(isChecked);
        groupChatSwitch.setEnabled(isChecked);
        strangerChatSwitch.setEnabled(isChecked);
        mobileAddressSwitch.setEnabled(isChecked);
    }

    /**
     * Sets every dependent switch to the master's value; it is called only after a successful
     * friend-join update.
     */
    private void applyAllSwitches(boolean isChecked) {
        // Listeners are detached so these programmatic changes send no requests
        unbindListeners();
        userIdSwitch.setChecked(isChecked);
        userNameSwitch.setChecked(isChecked);
        contactCardSwitch.setChecked(isChecked);
        qrCodeSwitch.setChecked(isChecked);
        groupChatSwitch.setChecked(isChecked);
        strangerChatSwitch.setChecked(isChecked);
        mobileAddressSwitch.setChecked(isChecked);
        bindListeners();
    }
}
