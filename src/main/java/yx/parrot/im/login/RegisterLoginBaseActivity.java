/*
 * Base for the register and login screens. It prepares the input method manager and navigation
 * bar, loads the saved account record, and ends the flow by saving the account as logged in and
 * opening the main screen. registerInfo and isNeedRestartTimer are static, so every screen of the
 * flow reads and writes the same values.
 */
package yx.parrot.im.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanvevo.android.account.AccountRecord;
import com.lanvevo.android.account.RegisterInfo;
import com.lanvevo.android.cache.AccountPrefs;
import com.lanvevo.android.cache.PreferenceStore;

import yx.parrot.im.R;
import yx.parrot.im.api.LaunchConfig;
import yx.parrot.im.api.LoadingLaunchActivity;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithCreate;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.ForwardCache;
import parrot.im.utils.MediaViewUtils;

public class RegisterLoginBaseActivity extends ShanLiaoActivityWithCreate {

    /**
     * One instance for the whole process; values set on one screen are seen by the next until
     * overwritten.
     */
    public static final RegisterInfo registerInfo = new RegisterInfo();

    /** The phone number this register or login step works on. */
    protected String getPhoneNumber() {
        return registerInfo.getPhone();
    }
    /**
     * A subclass sets this before opening the next screen, and its onResume checks and clears it.
     */
    public static boolean isNeedRestartTimer = false;

    protected InputMethodManager inputMethodManager;
    protected AccountRecord registerCache = new AccountRecord();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetched before super.onCreate so it is already set during anything that call triggers.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        super.onCreate(savedInstanceState);

        initNavigationBar();
        // Replaces the empty record made by the field initializer with the saved one.
        registerCache = PreferenceStore.loadRecord();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRightButtonClick() {
    }

    public void addActivity(Activity activity) {
        ForwardCache.activities.add(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog still showing when a screen of the flow is destroyed.
        LoadingDialog.dismiss();
    }

    @Override
    protected void onDataRefresh() {
        contentFrame.setBackgroundColor(Color.WHITE);
        rootLayout.setBackgroundColor(MediaViewUtils.getColor3(R.color.main_style_color));
    }

    public void initNavigationBar() {
        getRightButton().getBgImageView().setVisibility(View.GONE);
        getRightButton().getTextView().setVisibility(View.VISIBLE);
        getRightButton().getTextView().setText(getString(R.string.next));
        getRightButton().getTextView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        getRightButton().getTextView().setTextColor(Color.WHITE);
        getNavigationBar().getIvSearch().setVisibility(View.GONE);
        setupBackButton();
    }

    public void startupMainActivity() {
        // Both paths first save the phone as the account and mark it logged in.
        if (LaunchConfig.useLoadingLaunch)
            startLoadingLaunchActivity();
        else
            startMainTabActivity();
    }
    private void startLoadingLaunchActivity() {
        AccountPrefs.saveAccount(registerInfo.getPhone(),null);
        AccountPrefs.setLoggedIn(true);
        Intent intent = new Intent();
        intent.setClass(this, LoadingLaunchActivity.class);
        // NEW_TASK with CLEAR_TASK starts a fresh task and removes the existing activities, the
        // login screens among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startMainTabActivity(){
        AccountPrefs.saveAccount(registerInfo.getPhone(),null);
        AccountPrefs.setLoggedIn(true);
        // Only this path reloads the preference store before the main screen opens.
        PreferenceStore.reload();
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        // CLEAR_TOP removes activities above an existing MainTabActivity in the task, and finish
        // closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(SharedPrefsUtil.EXTRA_KEY, SharedPrefsUtil.EXTRA_KEY);
        startActivity(intent);
        finish();
    }
}
