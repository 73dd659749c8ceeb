package yx.parrot.im.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;


/**
 * The screen after a login that another app started (LaunchConfig): it shows progress while the
 * account loads, then opens the main tabs, ending the open-API login.
 */
public class LoadingLaunchActivity extends Activity {

    /** The main tabs, named so this screen does not load them before they are opened. */
    private static final String MAIN_TABS = "yx.parrot.im.mainview.MainTabActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        root.post(() -> {
            LaunchConfig.useLoadingLaunch = false;
            LaunchConfig.loadingEnabled = false;
            Intent intent = new Intent().setClassName(this, MAIN_TABS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
