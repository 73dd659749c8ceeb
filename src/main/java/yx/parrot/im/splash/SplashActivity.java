package yx.parrot.im.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.core.base.common.lib.certification.model.CertificationResult;
import com.lanvevo.android.util.AppStatus;

import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.utils.sealing.SealingManager;
import yx.parrot.im.virtual.LoginActivity;

/**
 * The launcher. It shows the splash and checks that the API host answers (SealingManager), then
 * marks the splash shown (which lets the Application start the message service, push and
 * contacts), then opens the login screen when nobody is logged in, else the main tabs with the
 * extras it was started with. A group invite link it is opened with
 * (ACTION_VIEW) goes to the main tabs as the "GROUP_INVITE_LINK" extra.
 */
public class SplashActivity extends AppCompatActivity {

    /** The main tabs, named so this screen does not load them before they are opened. */
    private static final String MAIN_TABS = "yx.parrot.im.mainview.MainTabActivity";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::openNextScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemMD);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Bitmap splash = SplashPreloader.getInstance().getSplash();
        if (splash != null) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageBitmap(splash);
        }
        SealingManager.getInstance().checkSealing(this::onServerChecked);
    }

    /**
     * The server check's answer, on its own thread. The route follows once the splash has had its
     * time; when no address answered, the user is first told to check the network.
     */
    private void onServerChecked(SealingManager.UseResult result, CertificationResult checked) {
        handler.post(() -> {
            if (result == SealingManager.UseResult.FAILD) {
                ToastUtils.showToast(this, R.string.check_network);
            }
            handler.postDelayed(next, SplashManager.getInstance().getRemainingTime());
        });
    }

    private void openNextScreen() {
        if (isFinishing()) {
            return;
        }
        SplashManager.getInstance().finish();
        Intent target;
        if (AppStatus.getInstance().needLogin()) {
            target = LoginActivity.newIntent(this);
        } else {
            target = new Intent().setClassName(this, MAIN_TABS);
            Intent from = getIntent();
            if (from.getExtras() != null) {
                target.putExtras(from.getExtras());
            }
            Uri link = from.getData();
            if (Intent.ACTION_VIEW.equals(from.getAction()) && link != null) {
                target.putExtra("GROUP_INVITE_LINK", link);
            }
        }
        startActivity(target);
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
