/*
 * Logout prompt offering two ways out: bind a phone number, or log out at once. The bind path
 * starts BindPhoneActivity for a result and closes this screen when it comes back with RESULT_OK
 * under FINISH_ACTIVITY. The forced path sends a logout request off the UI thread and, back on the
 * UI thread, tears down the local session on success or shows a toast on failure.
 */
package yx.parrot.im.setting.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.yunzhanghu.redpacketui.utils.EventUtils;
import com.yunzhanghu.redpacketui.utils.SPUtils;

import yx.parrot.im.R;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.login.BindPhoneActivity;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.chat2.TaskExecutor;
import parrot.im.utils.AccountUtils;
import parrot.im.utils.AppLifecycleManager;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.click.ClickUtils;

public class LogoutPromptActivity extends ShanLiaoActivityWithBack {

    /**
     * Request code shared by gotoActivityForResult and onActivityResult to recognise the
     * bind-phone result.
     */
    public static final int FINISH_ACTIVITY = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_prompt);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.logout);
    }

    @OnClick
    public void onViewClicked(View v) {
        // Repeated taps within ClickUtils' window are ignored so neither action starts twice.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_logout_bind:
                Intent intent = new Intent(this, BindPhoneActivity.class);
                gotoActivityForResult(intent, FINISH_ACTIVITY);
                break;
            case R.id.tv_forced_logout:
                logout();
                break;
        }
    }


    private void logout() {
        LoadingDialog.show(this);
        TaskExecutor.getInstance().executeNetwork(() ->
        {
            // The result is posted back to the UI thread because it touches the loading dialog,
            // toasts and this activity.
            MessageSender.getInstance().logout(result -> ThreadUtils.runOnUiThread(() ->
            {
                // All handling, including dismissing the loading dialog, runs only when
                // isLoginValid returns false.
                if (!isLoginValid()) {
                    LoadingDialog.dismiss();
                    if (result.isSuccess()) {
                        // On success the account is logged out, the info screen is closed through
                        // EventUtils, SPUtils storage is cleared and the session is refreshed, in
                        // that order.
                        AccountUtils.logout(this);
                        EventUtils.getInstance().activityClose(MyInfomationActivity.class);
                        SPUtils.clear();
                        AppLifecycleManager.getInstance().refreshSession();
                    } else {
                        ToastUtils.show(this, getString(R.string.exit_failer));
                    }
                }
            }));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled bind, leaves this screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FINISH_ACTIVITY:
                    finish();
                    break;
            }
        }
    }
}
