/*
 * Base screen that adds swipe-to-go-back through SwipeBackActivityHelper, registers itself with
 * EventUtils for its lifetime and applies the saved language on create. It reports its run state
 * as null, "onResume" or "onPause" through IsRunStateInterface. Permission and activity results go
 * to PermissionUtils, and a denied storage request also opens a dialog that leads to the app
 * settings.
 */
package yx.parrot.im.mainview.swipeback;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.yunzhanghu.redpacketui.utils.EventUtils;
import com.yunzhanghu.redpacketui.utils.PermissionUtils;
import com.yunzhanghu.redpacketui.utils.interfaces.IsRunStateInterface;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import yx.parrot.im.R;
import yx.parrot.im.widget.dialog.ConfirmDialog;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.ActivityHelper;

public class BaseActivity extends AppCompatActivity implements IsRunStateInterface {
    private SwipeBackActivityHelper swipeBackHelper;

    public PermissionUtils permissionUtils;
    protected Context activityContext;
    private String runState = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        permissionUtils = new PermissionUtils(this);
        activityContext = this;
        // The EventUtils registration here is paired with unRegister in onDestroy.
        EventUtils.getInstance().register(this);
        super.onCreate(savedInstanceState);
        // The helper is created here because onPostCreate and the swipe methods use it.
        // getSwipeBackLayout therefore needs onCreate to have run.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        // The "language" preference defaults to an empty string. It is applied again on every
        // create.
        SharedPrefsUtil.applyLanguage(BaseActivity.this ,(String) SharedPrefsUtil.getPref(BaseActivity.this, "language", ""));
        ActivityHelper.getInstance().attach(this);

    }

    @Override
    protected void onDestroy() {
        EventUtils.getInstance().unRegister(this);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        T view = super.findViewById(id);
        // A view that is not in the content view is looked up in the swipe-back helper. Before
        // onCreate the helper is null, so the fallback is skipped.
        if (view == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return view;
    }

    /**
     * 获取滑动返回view
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * 设置是否可以滑动返回
     *
     * @param enable true or false
     */
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 手动滑动返回
     */
    public void scrollToFinishActivity() {
        // The window is made translucent first so the screen underneath shows while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Deprecated
    public boolean supportSlideBack() {
        return true;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Empty results mean the request was cancelled, so PermissionUtils is not notified.
        if (grantResults.length <= 0) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {

            // Only the first result of request code 2 is checked.
            case 2: // STORE
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    // Permission not granted, prompt user to go settings manually
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    // A ColorDrawable with color 0 is fully transparent, so only the dialog's own
                    // layout shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    dialog.setMessage(getString(R.string.store_permission_hint));
                    dialog.setPositiveButton(getString(R.string.go_to_set), clickedDialog -> openAppSettings());
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;

        }


        // For every request code with results, the framework and then PermissionUtils get the
        // result, after any dialog is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private void openAppSettings() {
        ActivityHelper.getInstance().goToSettings(this);
    }

    @Override
    protected void onResume() {
        runState = "";
        // Stays "onResume" until onPause, and it is null before the first resume.
        runState = "onResume";
        super.onResume();
    }

    @Override
    protected void onPause() {
        runState = "onPause";
        super.onPause();
    }

    @Override
    public String getIsRunState() {
        return runState;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results come back here, for example after returning from a screen that PermissionUtils
        // launched.
        permissionUtils.onActivityResult(requestCode, resultCode, data);
    }
}
