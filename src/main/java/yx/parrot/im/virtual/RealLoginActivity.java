/*
 * Login screen with two pages, virtual and phone, held in a ViewPager; showTab keeps the tabs, the
 * title gradient and the page views in step. The fragments call back through LoginListener:
 * onRequestServerPublicKey exchanges keys with the server, login sends the request and on success
 * stores the account state and opens VerifyActivity, and selectCountry opens a picker whose result
 * onActivityResult routes back to the right fragment. On creation, a background task resets the
 * server key and the session and drops the connection. Version checks run at start when online.
 * When offline, the static hideNavigationBar flag defers the check until the network listener
 * fires, and the version callbacks choose between the activity and the application context
 * according to isResumed.
 */
package yx.parrot.im.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.app.messenger.core.sdk.service.message.payload.model.DeviceInfoMessage;
import com.app.messenger.core.sdk.service.message.payload.model.ImageMessage;
import com.client.sdk.core.api.remote.packet.inbound.model.NamePair;
import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.security.rsa.KeyCodec;
import com.lanvevo.android.security.rsa.RsaKeyPair;
import com.lanvevo.android.crypto.CryptoManager;
import com.lanvevo.android.cache.PreferenceStore;
import com.lanvevo.android.cache.SessionCache;
import com.lanvevo.android.account.RegisterInfo;
import com.lanvevo.android.update.VersionInfo;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.f.connection.ConnectionController;
import com.lanvevo.framework.net.api.biz.protocol.message.login.LoginRequest;
import com.lanvevo.facade.protocol.model.user.account.response.login.LoginVerifyResult;
import com.yunzhanghu.redpacketui.netstatus.NetStateReceiver;

import yx.parrot.im.R;
import yx.parrot.im.api.ApiResult;
import yx.parrot.im.api.ApiResultDispatcher;
import yx.parrot.im.base.BaseFragment;
import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.login.Country;
import yx.parrot.im.login.CountryCodeRegistry;
import yx.parrot.im.login.CountryListManager;
import yx.parrot.im.login.CountryManager;
import yx.parrot.im.login.PhoneLoginFragment;
import yx.parrot.im.login.RegisterLoginBaseActivity;
import yx.parrot.im.login.SelectCountryActivity;
import yx.parrot.im.login.SelectNetworkCountryActivity;
import yx.parrot.im.login.VirtualLoginFragment;
import yx.parrot.im.login.listener.LoginListener;
import yx.parrot.im.login.listener.ResultCallback2;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import parrot.im.utils.ProgressDialogUtils;
import parrot.im.utils.ResponseToasts;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.VersionChecker;
import parrot.im.utils.VersionCheckListener;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.AppUtils;
import yx.parrot.im.utils.click.ClickUtils;

public class RealLoginActivity extends RegisterLoginBaseActivity implements View.OnClickListener, LoginListener, VersionCheckListener {

    /**
     * Request codes for the country pickers opened by selectCountry; onActivityResult uses them to
     * decide which fragment receives the result.
     */
    public static final int REQUEST_CODE_DISTRICNO = 0x100;
    public static final int REQUEST_CODE_VIRTUAL_DISTRICNO = 0x110;
    /**
     * The tab constants double as ViewPager positions and as the START_TAG extra: 0 is the virtual
     * page and 1 is the phone page.
     */
    public static final int VIRTUAL_LOGIN_TAG = 0;
    public static final int PHONE_LOGIN_TAG = 1;

    public static final String START_TAG = "START_TAG";

    /**
     * Set in onResume and cleared in onPause; the version callbacks use it to run a check against
     * this activity or against the application context.
     */
    private boolean isResumed = true;
    /**
     * Set by onStartDownload and cleared by onCancelBindService; onDestroy unbinds only while it
     * is true.
     */
    private boolean isServiceBound = false;
    /** The login being made, kept by PreferenceStore.saveLoginInfo once the number is verified. */
    private final RegisterInfo loginInfo = new RegisterInfo();
    /**
     * Static, so it outlives this instance. It is set when onCreate finds no network, it makes the
     * network listener run the deferred version check, and the version callbacks clear it once a
     * check has gone out.
     */
    private static boolean hideNavigationBar = false; // 启动时无网络，待网络恢复后再检查版本
    private com.yunzhanghu.redpacketui.netstatus.a_2 netStateListener;

    /**
     * Limits onRequestServerPublicKey to one key request in flight; it is cleared when the reply
     * arrives.
     */
    private boolean isRequestingPublicKey;

    private ServiceConnection serviceConnection;

    private View titleBarRoot;
    private View virtualTab;
    private View phoneTab;
    private View virtualLoginView;
    private View phoneLoginView;

    private ViewPager viewPager;

    private VirtualLoginFragment virtualLoginFragment;
    private PhoneLoginFragment phoneLoginFragment;

    private Activity activity;

    public static Intent newIntent(Context context,int tag) {
        Intent intent = new Intent(context, RealLoginActivity.class);
        intent.putExtra(START_TAG,tag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_login);
        addActivity(this);
        // initViews must run first, because initFragments uses viewPager and the views that
        // showTab toggles.
        initViews();
        initFragments();

        // An offline start skips the check and leaves it to the network listener through
        // hideNavigationBar.
        if (NetworkUtil.isConnected()) {
            VersionChecker.getInstance().addListener(this);
            //检查版本
            if (!VersionChecker.getInstance().needUpdate(true, true)) {
                VersionChecker.getInstance().checkVersionWithOptions(this, null, false, false);
            }
        } else {
            hideNavigationBar = true;
        }

        registerNetStateListener();
        CountryListManager.getInstance().reset();
        // Runs off the main thread. It resets the server key with an empty array, clears the
        // sending session and disconnects, so no earlier session stays in place when this screen
        // opens.
        TaskExecutor.getInstance().execute(() -> {
            CryptoManager.getInstance().setServerKey(new byte[0]);
            MessageSender.getInstance().clearSession();

            ConnectionController.getInstance().disconnect();
        });
        setSwipeBackEnable(false);
    }

    private void initFragments(){
        virtualLoginFragment = new VirtualLoginFragment();
        phoneLoginFragment = new PhoneLoginFragment();
        virtualLoginFragment.setLoginListener(this);
        phoneLoginFragment.setListener(this);
        // The start page comes from newIntent's START_TAG and defaults to the virtual page.
        // showTab is also called directly so the views match even when the item does not change,
        // such as tag 0 on a pager already at page 0.
        int tag = getIntent().getIntExtra(START_TAG,VIRTUAL_LOGIN_TAG);
        viewPager.setCurrentItem(tag);
        showTab(tag);
    }

    private void initViews(){
        titleBarRoot = findViewById(R.id.llTitleBarRoot);
        virtualTab = findViewById(R.id.rlVirtualTab);
        phoneTab = findViewById(R.id.rlPhoneTab);
        virtualLoginView = findViewById(R.id.vVirtualLogin);
        phoneLoginView = findViewById(R.id.vPhoneLogin);
        phoneTab.setOnClickListener(this);
        virtualTab.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vpLoginPager);
        // The adapter hands out the fragments built in initFragments.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                showTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // 2: settling
                if (i == 2) {
                    // Hides the keyboard as a swipe settles, so input opened on one page does not
                    // stay up over the other.
                    hideKeyboard();
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && manager.isActive()) {
            manager.hideSoftInputFromWindow(getRoot().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Any position other than VIRTUAL_LOGIN_TAG is treated as the phone page. The hidden view is
     * made INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void showTab(int position){
        if (position == VIRTUAL_LOGIN_TAG) {
            phoneLoginView.setVisibility(View.INVISIBLE);
            virtualLoginView.setVisibility(View.VISIBLE);
            titleBarRoot.setBackgroundResource(R.drawable.header_gradient_color_leftlight);
        } else {
            titleBarRoot.setBackgroundResource(R.drawable.header_gradient_color_rightlight);
            phoneLoginView.setVisibility(View.VISIBLE);
            virtualLoginView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDataRefresh() {
        navigationBarLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Releases the version listener and the network registrations made in onCreate, and
        // unbinds a download service that is still bound; an unbind error is printed and ignored.
        VersionChecker.getInstance().removeListener(this);
        NetStateReceiver.b(this);
        if (netStateListener != null) {
            NetStateReceiver.b(netStateListener);
        }
        if (isServiceBound && serviceConnection != null) {
            try {
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored, so the fragments only receive OK results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_DISTRICNO:
                phoneLoginFragment.onActivityResult(requestCode,resultCode,data);
                break;
            case REQUEST_CODE_VIRTUAL_DISTRICNO:
                virtualLoginFragment.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated fast taps on a tab are dropped.
        if (ClickUtils.isFastClick(v))
            return;
        switch (v.getId()) {
            case R.id.rlVirtualTab:
                selectTab(VIRTUAL_LOGIN_TAG);
                break;
            case R.id.rlPhoneTab:
                selectTab(PHONE_LOGIN_TAG);
                break;
        }
    }

    /**
     * The null check covers calls made before initViews has set viewPager. showTab runs directly
     * here as well as through onPageSelected.
     */
    private void selectTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        showTab(position);
    }

    @Override
    public void onRequestServerPublicKey(ResultCallback2 resultCallback2) {
        // Success is reported at once when encryption is off or a server key is already held, so
        // callers can always go through this method before logging in.
        if (!CryptoManager.enabled || CryptoManager.getInstance().getServerKey() != null) {
            resultCallback2.onResult(true, "");
            return;
        }

        // A second call made while a request is pending returns without calling its callback; only
        // the first caller gets an answer.
        if (isRequestingPublicKey) {
            return;
        }

        isRequestingPublicKey = true;

        // The client's public key is encoded, encrypted by CryptoManager and sent together with
        // its key type. The server's key comes back in the caption of an ImageMessage and is
        // decrypted with the matching private key.
        RsaKeyPair keyPair = CryptoManager.getInstance().getKeyPair();
        final byte[] publicKey = keyPair.getPublicKey();
        NamePair namePair = new NamePair(CryptoManager.getInstance().encrypt(KeyCodec.encode(publicKey)), KeyCodec.getKeyType());
        // The reply is handled on the main thread, because it updates the flag and may show
        // toasts.
        MessageSender.getInstance().requestPublicKey(msg -> ThreadUtils.runOnMainThread(() -> {
            isRequestingPublicKey = false;
            if (msg.isSuccess()) {
                try {
                    ImageMessage imageMessage = (ImageMessage) msg;
                    byte[] rawBytes = keyPair.decrypt(KeyCodec.decode(imageMessage.getCaption()));
                    // The boolean from setServerKey decides the result: false reports failure even
                    // though the reply itself succeeded.
                    if (CryptoManager.getInstance().setServerKey(rawBytes)) {
                        resultCallback2.onResult(true, "");
                    } else {
                        resultCallback2.onResult(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.error(e);
                    resultCallback2.onResult(false, "");
                }
            } else {
                resultCallback2.onResult(false, "");
                // The failure is reported to the caller before the toast. Codes 11 and 5 get fixed
                // messages, and any other code gets the text that ResponseToasts builds from the
                // reply.
                switch (msg.getResultCode()) {
                    case 11:
                        ToastUtils.show(getContext(), getString(R.string.notification_ban_other));
                        break;
                    case 5:
                        ToastUtils.show(activity, getString(R.string.response_parameter_error));
                        break;
                    default:
                        ToastUtils.show(activity, ResponseToasts.getErrorMessage(activity, msg));
                        break;
                }
            }
        }), namePair);
    }

    @Override
    public void virtualLogin(LoginRequest request) {
        login(request);
    }

    /**
     * Remembers a dial code the app has no entry for, saving it as a hot country under the
     * unknown-country name. Virtual logins look the code up in CountryListManager, and only once
     * that list is loaded; other logins use CountryCodeRegistry. For example, dial code 999
     * missing from the registry is saved as Country("999", unknown name, "", 2). Any exception,
     * such as one from a request without a phone number, is printed and ignored, so it never stops
     * the login.
     */
    private void saveCountryInfo(LoginRequest request) {
        try {
            int dialCode = request.getPhoneNumber().getCountryCode();
            if ("virtual".equals(request.getLoginType())) {
                if (CountryListManager.getInstance().isLoaded()) {
                    Country country = CountryListManager.getInstance().getCountryByCode(String.valueOf(dialCode));
                    if (country == null) {
                        CountryManager.saveVirtualHotCountry(new Country(String.valueOf(dialCode), getString(R.string.unknow_country), "",2));
                    }
                }
            } else {
                CountryCodeRegistry.CountryInfo country = CountryCodeRegistry.getInstance().findByDialCode(String.valueOf(dialCode));
                if (country == null) {
                    CountryManager.saveHotCountry(new Country(String.valueOf(dialCode), getString(R.string.unknow_country), "",2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login(LoginRequest request) {
        // The reply is handled on the main thread, and any progress dialog is dismissed first in
        // both outcomes. The country code and number become strings by concatenation, so 86
        // becomes "86".
        MessageSender.getInstance().login(msg -> ThreadUtils.runOnMainThread(() -> {
            ProgressDialogUtils.dismiss();
            final String countryCode = "" + request.getPhoneNumber().getCountryCode();
            String phone = "" + request.getPhoneNumber().getMobileNumber();
            if (msg.isSuccess()) {
                saveCountryInfo(request);
                // registerInfo is filled on every success, but loginInfo only when the reply is a
                // LoginVerifyResult.
                registerInfo.setCountryCode(countryCode);
                registerInfo.setPhone(phone);
                if (msg instanceof LoginVerifyResult) {
                    LoginVerifyResult registerVerifyResult = ((LoginVerifyResult) msg);
                    registerInfo.setRegistered(registerVerifyResult.isRegistered());
                    registerInfo.setRegistrationComplete(registerVerifyResult.isRegistrationComplete());
                    loginInfo.setRegistrationComplete(registerVerifyResult.isRegistrationComplete());
                    loginInfo.setRegistered(registerVerifyResult.isRegistered());
                    boolean isVirtual = "virtual".equals(registerVerifyResult.getRequest().getLoginType());
                    // LoginActivity.newIntent reads this stored flag back to mark the last login
                    // as phone or virtual.
                    SharedPrefsUtil.setLastLoginVirtual(getContext(), isVirtual);
                    // Registered users and new users are marked differently in PreferenceStore.
                    // Whatever the profile and completion flags are, the next screen is
                    // VerifyActivity with the same virtual flag.
                    if (registerVerifyResult.isRegistered()) {
                        PreferenceStore.setRegisteredUser(this);
                        if (registerVerifyResult.isProfileMissing()) {
                            if (registerVerifyResult.isRegistrationComplete()) {
                                startActivity(VerifyActivity.newIntent(this, isVirtual));
                            } else {
                                startActivity(VerifyActivity.newIntent(this, isVirtual));
                            }
                        } else {
                            if (registerVerifyResult.isRegistrationComplete()) {
                                startActivity(VerifyActivity.newIntent(this, isVirtual));
                            } else {
                                startActivity(VerifyActivity.newIntent(this, isVirtual));
                            }
                        }
                    } else {
                        PreferenceStore.setNewUser(this);
                        startActivity(VerifyActivity.newIntent(this, isVirtual));
                    }
                    // loginInfo is completed and saved only after VerifyActivity has been started,
                    // and SessionCache.commit follows the save.
                    loginInfo.setPhone(phone);
                    loginInfo.setCountryCode(countryCode);
                    PreferenceStore.saveLoginInfo(loginInfo);
                    SessionCache.commit();
                }
            } else {
                // Known result codes map to fixed toasts; code 104 uses the resource form of
                // ToastUtils.
                switch (msg.getResultCode()) {
                    case 2007:
                        ToastUtils.show(this, getString(R.string.response_user_not_found));
                        break;
                    case 2001:
                        ToastUtils.show(this, getString(R.string.user_not_found));
                        break;
                    case 2005:
                        ToastUtils.show(this, getString(R.string.toast_regist_phonenumbererror));
                        break;
                    case 103:
                        ToastUtils.show(this, getString(R.string.toast_regist_getauthcode_toofast));
                        break;
                    case 102:
                        ToastUtils.show(this, getString(R.string.toast_regist_getauthcode_exceed));
                        break;
                    case 104:
                        ToastUtils.showRes(this, R.string.validate_too_frequently);
                        break;
                    default:
                        ToastUtils.show(getContext(), ResponseToasts.getErrorMessage(this, msg));
                        // Only unmapped failures can reset the server key, and only when
                        // ScreenUtils.shouldResetServerKey allows it.
                        if (ScreenUtils.shouldResetServerKey()) {
                            CryptoManager.getInstance().setServerKey(new byte[0]);
                        }
                        break;
                }
            }
        }), request);
    }

    @Override
    public void selectCountry(boolean isVirtualLogin, String displayName, boolean isNetwork) {
        // Virtual logins open the network-country picker and phone logins open the country picker.
        // Each uses its own request code, so the result returns to the right fragment.
        if (isVirtualLogin) {
            Intent intent = SelectNetworkCountryActivity.newIntent(this, isNetwork,displayName);
            startActivityForResult(intent, REQUEST_CODE_VIRTUAL_DISTRICNO);
        } else {
            startActivityForResult(SelectCountryActivity.newIntent(this,displayName), REQUEST_CODE_DISTRICNO);
        }
    }

    @Override
    public void switchLogin(int position) {
        selectTab(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns true instead of reaching super. The session
        // cache is told the app is exiting and, when ApiResultDispatcher is enabled, an ApiResult
        // with code 40017 is dispatched with 0 as the first argument. Other keys go to super.
        boolean isExit = false;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            SessionCache.onExit(this);
            if (ApiResultDispatcher.enabled) {
                ApiResult exitRequest = new ApiResult(40017, "", "");
                ApiResultDispatcher.getInstance().dispatch(0, exitRequest);
            }
            isExit = true;
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onNoNewVersion(VersionInfo versionInfo) {
        // With no update, the connection is resumed, the stored download id is reset to -1 and the
        // APK for this version is deleted. Any deferred check is now done, so the flag is cleared.
        ConnectionController.getInstance().resume();
        PreferenceStore.putLong("SHARED_PREFERENCE_KEY_DOWNLOAD_ID", -1L);
        AppUtils.deleteApkFile(this, versionInfo.getVersionName());

        if (hideNavigationBar) {
            hideNavigationBar = false;
        }
    }

    @Override
    public void onNewVersionReady(VersionInfo versionInfo) {
        // Posted to the main thread and skipped once the activity is finishing. In the foreground
        // the check is repeated against this activity. In the background it runs against the
        // application context, but only for a check deferred by an offline start.
        ThreadUtils.runOnMainThread(() -> {
            if (isFinishing()) {
                return;
            }

            ConnectionController.getInstance().resume();
            if (isResumed) {
                VersionChecker.getInstance().checkVersionWithOptions(this, null, false, false);
                if (hideNavigationBar) {
                    hideNavigationBar = false;
                }
            } else {
                if (hideNavigationBar) {
                    VersionChecker.getInstance().checkVersionWithOptions(ShanliaoApplication.getSharedContext(), null, false, false);
                    hideNavigationBar = false;
                }
            }
        });
    }

    @Override
    public void onMustNewVersion(VersionInfo versionInfo) {
        // Works like onNewVersionReady, except that the connection is suspended and true is passed
        // where that method passes false.
        ThreadUtils.runOnMainThread(() -> {
            if (isFinishing()) {
                return;
            }

            ConnectionController.getInstance().suspend();
            if (isResumed) {
                VersionChecker.getInstance().checkVersionWithOptions(this, null, true, false);
                if (hideNavigationBar) {
                    hideNavigationBar = false;
                }
            } else {
                if (hideNavigationBar) {
                    VersionChecker.getInstance().checkVersionWithOptions(ShanliaoApplication.getSharedContext(), null, true, false);
                    hideNavigationBar = false;
                }
            }
        });
    }

    @Override
    public void onResponseError(DeviceInfoMessage msg) {

    }

    @Override
    public void onStartDownload(ServiceConnection serviceConnection) {
        // Kept so that onCancelBindService or onDestroy can unbind the download service.
        this.serviceConnection = serviceConnection;
        isServiceBound = true;
    }

    @Override
    public void finish() {
        // The listener is dropped in finish, and again in onDestroy for a destroy without finish.
        // It is added in onCreate and again by the network listener.
        VersionChecker.getInstance().removeListener(this);
        super.finish();
    }

    @Override
    public void onCancelBindService() {
        // The finally block clears the connection and the flag even when unbind throws, so
        // onDestroy does not unbind a second time.
        if (isServiceBound) {
            try {
                if (serviceConnection != null) {
                    unbindService(serviceConnection);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                serviceConnection = null;
                isServiceBound = false;
            }
        }
    }

    /**
     * Passes the activity itself and then an anonymous listener to NetStateReceiver.a; onDestroy
     * passes both to NetStateReceiver.b.
     */
    private void registerNetStateListener() {
        NetStateReceiver.a(this);
        netStateListener = new com.yunzhanghu.redpacketui.netstatus.a_2() {
            @Override
            public void a() {
                super.a();
            }

            @Override
            public void a(com.yunzhanghu.redpacketui.netstatus.b_2.a_2 netType) {
                super.a(netType);
                // Acts only for a check deferred by an offline start. The activity re-adds itself
                // as a version listener and, if needUpdate(false, false) returns false, runs a
                // network check against this activity when resumed, or against the application
                // context otherwise. The flag is cleared by the version callbacks, not here.
                if (hideNavigationBar) {
                    VersionChecker.getInstance().addListener(RealLoginActivity.this);
                    if (!VersionChecker.getInstance().needUpdate(false, false)) {
                        if (isResumed) {
                            VersionChecker.getInstance().checkVersionFromNetwork(RealLoginActivity.this, false, true, false, false);
                        } else {
                            VersionChecker.getInstance().checkVersionFromNetwork(ShanliaoApplication.getSharedContext(), false, true, false, false);
                        }
                    }
                }
            }
        };
        NetStateReceiver.a(netStateListener);
    }


    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, at positions VIRTUAL_LOGIN_TAG and PHONE_LOGIN_TAG.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragments built in initFragments rather than new ones, so the listeners
            // set there stay attached; any other position returns null.
            BaseFragment myTabFragment = null;
            switch (position) {
                case VIRTUAL_LOGIN_TAG:
                    myTabFragment = virtualLoginFragment;
                    break;
                case PHONE_LOGIN_TAG:
                    myTabFragment = phoneLoginFragment;
                    break;
            }
            return myTabFragment;
        }
    }
}
