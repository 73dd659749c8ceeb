package yx.parrot.im.setting.myself.aboutme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.core.base.client.api.config.env.EnvironmentType;
import com.lanvevo.android.account.CachedAccount;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.cache.DebugSettings;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.util.Log2;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.f.config.ServerEnvironment;

import yx.parrot.im.R;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import yx.parrot.im.service.MessageService;
import yx.parrot.im.setting.myself.help.WebLoadActivity;
import parrot.im.utils.AppConstants;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ScreenUtils;

public class AboutMeActivity extends ShanLiaoActivityWithBack implements View.OnTouchListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_app_name)
    TextView tvAppName;
    @BindView(R.id.tv_current_env)
    TextView tvCurrentEnv;
    @BindView(R.id.tvHelp)
    TextView tvHelp;
    @BindView(R.id.sb_debug)
    Switch sbDebug;
    @BindView(R.id.sb_copy_database)
    Switch sbCopyDatabase;
    @BindView(R.id.ll_debug)
    LinearLayout llDebug;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;
    @BindView(R.id.tv_license)
    TextView tvLicense;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    /**
     * Epoch milliseconds of the last ACTION_DOWN on the logo; it stays 0 until the first press, so
     * the hold check in onTouch cannot fire before any press.
     */
    private long mTouchDownTime = 0;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, AboutMeActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        setContentView(R.layout.activity_about_me);
    }

    @Override
    protected void preCreate() {
        super.preCreate();
    }

    @Override
    protected void onContentAttached() {
        super.onContentAttached();
    }

    @Override
    protected void onContentLoaded() {
        super.onContentLoaded();
        final String accountId = String.valueOf(AccountManager2.getInstance().getUserId());
        // The logo gets the shared link listener when any one term holds: the cached account
        // matches the signed-in user and is enabled; the release server is in use and Md5Checker
        // lists the user id; a non-release server is in use; or the user id is negative. The
        // ivLogo null check applies to the whole OR group.
        if ((registerChatReceivers()
                || ServerEnvironment.getInstance().getEnvironment() == EnvironmentType.RELEASE && Md5Checker.contains2(accountId)
                || ServerEnvironment.getInstance().getEnvironment() != EnvironmentType.RELEASE
                || AccountManager2.getInstance().getUserId() < 0
                || unregisterChatReceivers()) && ivLogo != null) {
            ivLogo.setOnClickListener(linkClickListener);
        }

        // The debug panel starts hidden on every load; only the long press handled in onTouch
        // makes it visible again.
        llDebug.setVisibility(View.GONE);
        if (sbDebug != null) {
            // The saved state is applied before the listener is attached, so restoring it does not
            // call onCheckedChanged and restart debug.
            sbDebug.setChecked(DebugSettings.isDebugEnabled());
            sbDebug.setOnCheckedChangeListener(this);
        }

        if (sbCopyDatabase != null) {
            sbCopyDatabase.setOnCheckedChangeListener(this);
        }

        if (ivLogo != null) {
            ivLogo.setClickable(true);
            // onTouch returns false, so presses still reach the logo's own click handling.
            ivLogo.setOnTouchListener(this);
        }

        String appVersion = ScreenUtils.getVersionName(this);
        ScreenUtils.getVersionCode(this);

        if (tvAppVersion != null) {
            // Fills the format string with the label "Version" and the version name.
            tvAppVersion.setText(String.format(getString(R.string.about_shanliao_format), "Version", appVersion));
        }

        AppUtils.showEnvironmentLabel(tvCurrentEnv);

        // Looked up by R.id.tvCopyright, which differs from the tv_copyright id bound to the
        // tvCopyright field; the click listener's case matches this id.
        TextView tv = (TextView) findViewById(R.id.tvCopyright);
        if (tv != null) {
            tv.setOnClickListener(linkClickListener);
        }
        if (tvLicense != null) {
            tvLicense.setOnClickListener(linkClickListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDataRefresh() {
        super.onDataRefresh();
    }

    private boolean registerChatReceivers() {
        CachedAccount cachedAccount = PreferenceStore.getCachedAccount();
        // True only when a cached account exists, has the signed-in user's id and is enabled.
        return null != cachedAccount && cachedAccount.getUserId() == AccountManager2.getInstance().getUserId() && cachedAccount.isEnabled();
    }

    private boolean unregisterChatReceivers() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.myself_setting_help);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownTime = System.currentTimeMillis();
                break;
            // Both lifting and moving the finger test the hold time, so the panel can appear while
            // the finger is still down. Example: a press at 10000 ms checked at 13500 ms gives
            // 3500 > 3000, and the panel shows if Log2 is enabled; the same press checked at 12000
            // ms does nothing.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // holding the logo for more than 3 seconds reveals the debug options
                if (mTouchDownTime > 0 && System.currentTimeMillis() - mTouchDownTime > 3000) {
                    if (Log2.getInstance().isEnabled()) {
                        llDebug.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_debug:
                // The flag is saved, and MessageService.startDebug is then called on every change,
                // whether the switch goes on or off.
                DebugSettings.setDebugEnabled(isChecked);
                MessageService.startDebug(this);
                break;
            case R.id.sb_copy_database:
                // Only switching on copies storage.db; switching off does nothing.
                if (isChecked)
                    CacheManager.getInstance().copyDatabase("storage.db");
                break;
        }
    }

    private final View.OnClickListener linkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_license:
                case R.id.tvCopyright:
                    WebLoadActivity.launch(AboutMeActivity.this, getString(R.string.about_privacy), AppConstants.privacyHelpUrl + "?lang='cn'");
                    break;
            }
        }
    };


}
