/*
 * Registers for Huawei Mobile Services push and reports the token to the message server.
 * registerPush goes on only when isHuaWei passes. From the main tab activity it connects the
 * shared HuaweiApiClient and marks the global PushManager status SENDING; from any other screen it
 * just resends the token it holds. A successful connection calls onConnected, whose getTokenAsyn
 * callback stores the token and calls sendTokenToServer. A failed connection sets the status
 * FAILED and passes resolvable errors to onResolveError, which retries every two seconds while the
 * main screen is hidden; the client and the cached EMUI version are static and shared by every
 * instance.
 */
package yx.parrot.im.messagepush.hwpush;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.brinoro.model.PushChannel;
import com.client.sdk.core.api.remote.packet.inbound.model.OptionalInfo;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.google.common.base.Optional;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.MessageSender;
import com.lanvevo.facade.account.AccountManager2;

import java.lang.reflect.Method;
import java.util.Timer;

import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.messagepush.PushManager;
import yx.parrot.im.messagepush.PushProvider;
import yx.parrot.im.messagepush.RegisterStatus;
import yx.parrot.im.setting.myself.languagepackage.SharedPrefsUtil;
import yx.parrot.im.chat2.TaskExecutor;

public class HwPush implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener, PushProvider {
    /**
     * client for push
     */
    private static HuaweiApiClient huaweiApiClient;
    /**
     * wheather we are resolving an error
     */
    private boolean mResolvingError = false;
    /**
     * activity request code
     */
    private static final int REQUEST_RESOLVE_ERROR = 1000;
    private Timer timer;

    private String token;
    private RegisterStatus registerStatus = RegisterStatus.GENERAL;

    @Override
    public void setRegisterStatus(RegisterStatus registerStatus) {
        this.registerStatus = registerStatus;
    }

    @Override
    public RegisterStatus getRegisterStatus() {
        return registerStatus;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void sendTokenToServer() {
        // Returns without saving or sending when the token is empty or no user is logged in
        // (userId zero or below).
        if (StringUtils.isEmpty(token) || AccountManager2.getInstance().getUserId() <= 0) {
            return;
        }
        SharedPrefsUtil.saveHwPushToken(token);
        // Built on the caller's thread, so the background task sends the token as it was here even
        // if clearToken runs before the task does.
        OptionalInfo info = new OptionalInfo(
                token,
                Optional.of(PushChannel.HUA_WEI_NOTIFY),
                Optional.absent());
        TaskExecutor.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                MessageSender.getInstance().sendPushToken(info);
            }
        });

    }


    @Override
    public void unRegisterPush() {
        // Deleting the token needs a connected client; otherwise only a log line is written. Any
        // exception from deleteToken is printed and swallowed, and the token field is not cleared
        // here.
        if (!HwPush.isConnected()) {
            showPushMessage("huawei push isConnected false");
            return;
        }
        showPushMessage("huawei push isConnected true");
        try {
            HuaweiPush.HuaweiPushApi.deleteToken(huaweiApiClient, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void registerPush() {
        LogUtil.debug("toRegisterHwToken");
        if (!isHuaWei()) {
            return;
        }

        ShanliaoApplication sharedContext = (ShanliaoApplication) ShanliaoApplication.getSharedContext();
        // connect needs an Activity, so a new connection is only started while the main tab
        // activity is current. From any other activity the method falls through to
        // sendTokenToServer.
        if (sharedContext.getActivityLifecycleHelper().getCurrentActivity() instanceof MainTabActivity) {
            Activity activity = sharedContext.getActivityLifecycleHelper().getCurrentActivity();
            LogUtil.debug("activityName" + activity.getLocalClassName());
            // Connects only when no token is held and no registration is in flight. The status
            // checked is the PushManager singleton's, not this object's registerStatus field.
            if (StringUtils.isEmpty(token) && PushManager.getInstance().getRegisterStatus() != RegisterStatus.SENDING) {
                if (huaweiApiClient == null) {
                    huaweiApiClient = new HuaweiApiClient.Builder(ShanliaoApplication.getSharedContext())
                            .addApi(HuaweiPush.PUSH_API)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .build();
                }
                huaweiApiClient.connect(activity);
                setPassByMsg(false);
                // Setting SENDING right after connect is started means a second registerPush made
                // before the token arrives skips this block; onConnectionFailed changes the status
                // to FAILED.
                PushManager.getInstance().setRegisterStatus(RegisterStatus.SENDING);
            }
        } else {
            sendTokenToServer();
        }

    }

    /**
     * get token
     */
    private void getTokenAsyn() {
        if (!HwPush.isConnected()) {
            showPushMessage("huawei push isConnected false");
            return;
        }
        // create a token
        showPushMessage("异步接口获取push token");
        // getToken returns a PendingResult; the token arrives later in the callback, not here.
        PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
        tokenResult.setResultCallback(new ResultCallback<TokenResult>() {
            @Override
            public void onResult(TokenResult result) {
                handleTokenResult(result);
            }

            // Logs the new token and the copy saved earlier in shared prefs, then replaces the
            // field. sendTokenToServer overwrites the saved copy if it goes ahead.
            public void handleTokenResult(TokenResult result) {
                LogUtil.debug("TokenResult" + result.getTokenRes().getToken());
                LogUtil.debug("TokenResult" + SharedPrefsUtil.getHwPushToken());
                token = result.getTokenRes().getToken();
                sendTokenToServer();
            }
        });
    }

    public static boolean isConnected() {
        // False both before registerPush has built the client and while the client is
        // disconnected.
        return huaweiApiClient != null && huaweiApiClient.isConnected();
    }

    @Override
    public void clearNotification() {
        NotificationManager nm = (NotificationManager) ShanliaoApplication.getSharedContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    /**
     * 设置接受push的方式 (通知栏or透传)
     */
    private void setPassByMsg(boolean value) {
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(huaweiApiClient, value);
    }


    @Override
    public void clearToken() {
        token = null;
    }

    /**
     * Cache for getEmuiVersion; it is only ever filled with a non-empty value, so while it stays
     * empty every call repeats the reflective lookup.
     */
    private static String EmuiVerion = "";

    /**
     * The checks run in order, and each later one is skipped after a failure. The EMUI version
     * must be non-empty and must not contain the substring "4.0", the EMUI API level must be above
     * 9, and the installed HW ID package's versionCode must be above 20401300.
     */
    public static boolean isHuaWei() {
        boolean result = true;
        // check EMUI version
        String version = HwPush.getEmuiVersion();
        LogUtil.debug("isHuawei" + version);
        if (StringUtils.isEmpty(version)
                || version.contains("4.0")) {
            result = false;
        }
        // check EMUI API level
        if (result && !isEmuiApiLevelCanUse()) {
            result = false;
        }
        // check HuaWei ID
        if (result && !isHwIdCanUse()) {
            result = false;
        }
        return result;
    }

    /**
     * 获取手机EMUI版本
     */
    public static String getEmuiVersion() {
        if (!StringUtils.isEmpty(EmuiVerion)) {
            return EmuiVerion;
        }
        {
            Class<?> build_versoin;
            Class[] parameterTypes = new Class[1];
            Object[] parameter = new Object[1];
            String invokeMethod = "get";
            parameter[0] = "ro.build.version.emui";
            parameterTypes[0] = String.class;
            try {
                // SystemProperties is reached through reflection, and get is static, so the
                // receiver passed to invoke is ignored. Every failure is only printed and leaves
                // the cache empty, so an empty value is returned.
                build_versoin = Class.forName("android.os.SystemProperties");
                Method mtd;
                mtd = build_versoin.getDeclaredMethod(invokeMethod, parameterTypes);
                String version = (String) mtd.invoke(build_versoin, parameter);
                if (!TextUtils.isEmpty(version)) {
                    EmuiVerion = version;
                }
            } catch (ClassNotFoundException e) {
                System.out.println("getEmuiVersion wrong, ClassNotFoundException");
            } catch (LinkageError e) {
                System.out.println("getEmuiVersion wrong, LinkageError");
            } catch (NoSuchMethodException e) {
                System.out.println("getEmuiVersion wrong, NoSuchMethodException");
            } catch (NullPointerException e) {
                System.out.println("getEmuiVersion wrong, NullPointerException");
            } catch (Exception e) {
                System.out.println("getEmuiVersion wrong");
            }
        }
        return EmuiVerion;
    }


    /**
     * 华为提供的回调函数
     */

    @Override
    public void onConnected() {
        // The token is requested only after connecting, which satisfies the isConnected guard in
        // getTokenAsyn.
        getTokenAsyn();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtil.debug("onConnectionFailed");
        // While mResolvingError is true, later failures only update the status.
        // onResolveError sets it back to false once its handling ends.
        PushManager.getInstance().setRegisterStatus(RegisterStatus.FAILED);
        if (!mResolvingError) {
            this.onResolveError(result.getErrorCode());
        }
    }

    private static boolean isEmuiApiLevelCanUse() {
        int apilevel = 0;
        try {
            Class<?> buildex = Class.forName("android.os.SystemProperties");
            Method getInteger = buildex.getDeclaredMethod("get", String.class);
            String ver = (String) getInteger.invoke(buildex, "ro.build.hw_emui_api_level");
            // A missing or non-numeric property makes parseInt throw; the exception is printed and
            // apilevel stays 0, so the check fails.
            apilevel = Integer.parseInt(ver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return apilevel > 9 ? true : false;
    }

    private static boolean isHwIdCanUse() {
        PackageManager mPm = ShanliaoApplication.getSharedContext().getPackageManager();
        int versionCode = 0;
        try {
            // If the package is not installed, NameNotFoundException leaves versionCode at 0 and
            // the check fails.
            PackageInfo mPi = mPm.getPackageInfo("com.huawei.hwid", 0);
            if (mPi != null) {
                versionCode = mPi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode > 20401300 ? true : false;
    }

    /**
     * Counts every onResolveError call, including delayed retries; the retry loop stops once it
     * reaches 4.
     */
    private int resolveErrorTimes = 0;
    /**
     * Holds the last user-resolvable error code passed to onResolveError.
     */
    private int resolveErrorCode = -100;

    /**
     * Errors that are not user-resolvable only bump the counter. A resolvable one while the main
     * tab is not current reschedules itself after 2000 ms. The first call makes the count 1 and
     * the retries make it 2, 3 and 4. When the check 4 < 4 fails, mResolvingError is cleared, so
     * there are four attempts over about six seconds.
     */
    private void onResolveError(int errorCode) {
        LogUtil.debug("onConnectionFailedresolveError");
        resolveErrorTimes += 1;
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(errorCode)) {
            // Error that can be resolved
            resolveErrorCode = errorCode;
            mResolvingError = true;
            Activity activity = ((ShanliaoApplication) ShanliaoApplication.getSharedContext()).getActivityLifecycleHelper().getCurrentActivity();
            if (activity == null || !(activity instanceof MainTabActivity)) {
                // retry later while the main screen is not shown
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resolveErrorTimes < 4) {
                            onResolveError(errorCode);
                        } else {
                            mResolvingError = false;
                        }

                    }
                }, 2000);
            } else {
                // With the main tab showing, the flag is cleared at once and only a log line is
                // posted to the UI thread.
                mResolvingError = false;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("onConnectionFailedresolveErrorRUN");
                    }
                });
            }
        }
    }

    private boolean isDisplayUpdateCancelAlert = false;
    private long time = 0;

    /**
     * 显示推送信息
     *
     * @param log 日志
     */
    public void showPushMessage(String log) {
        // getEmuiVersion is static and cached, so the first log line may trigger the reflective
        // lookup.
        LogUtil.info("[socket] huawei: push -> " + this.getEmuiVersion() + " | " + log);
    }


}
