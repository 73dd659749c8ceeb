/*
 * Runs a Cocos2d-x game inside a full-screen activity and offers static entry points that the Lua
 * layer calls through Cocos2dxLuaJavaBridge for authorization, recharge, withdrawal, user info,
 * sharing and closing. Static fields such as sInstance, the Lua listener ids, the stored share
 * info, sAuthorized and sGameEnded are shared between those static calls and the live activity.
 * sInstance is set in onCreate and cleared in onDestroy, so the static calls depend on a running
 * activity. Answers go back to Lua on the GL thread by calling the saved Lua function id, which is
 * usually released afterwards. Before leaving, setGameResult returns the process id, the ended
 * flag and, when audio permission is missing, the game info; onStart and onStop drive a floating
 * view, and a local broadcast can close the screen.
 */
package yx.parrot.im.game;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinoro.model.ClientOs;
import com.brinoro.model.ScreenOrientation;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.core.chat.AccountManager;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.proto.open.auth.grant.response.bean.AuthResult;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lib.CocosPlayClient;
import org.json.JSONException;
import org.json.JSONObject;

import yx.parrot.im.R;
import yx.parrot.im.api.AccessTokenInfo;
import yx.parrot.im.chat.globalaudio.permission.AudioPlaybackChecker;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.floatingview.FloatingViewController;

public class GameScreenActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and set to null in onDestroy. Every static entry point dereferences it, so
     * each one assumes an activity instance is alive.
     */
    private static GameScreenActivity sInstance;

    /**
     * Lua function id saved by getCurrentLoginUserInfo. It is never released here; a value above
     * zero makes a later onCreate push the user info to it again.
     */
    private static int sLoginListener;
    /**
     * True once the game ends itself, through gameEndBySelf or auth error -99. It is reset on
     * every onResume and reported by setGameResult.
     */
    private static boolean sGameEnded;
    /**
     * These three are written by storeShareInfo, read by shareGame and cleared by resetShareInfo.
     */
    private static String sShareAppId;
    private static String sShareText;
    private static String sShareClickInfo;
    private static final String TAG = GameScreenActivity.class.getSimpleName();
    /**
     * Action of the local broadcast that ForceCloseReceiver listens for. The field is static but
     * not final.
     */
    public static  String INTENT_FORCE_CLOSE_ACTIVITY = "yx.parrot.im.game.GameScreenActivity.force_close";
    /**
     * Starts true. It becomes false only on auth error -99 and true again on auth success. It
     * gates the floating-view messages and the permission extras in the result.
     */
    private static boolean sAuthorized = true;
    /**
     * Single slot for the Lua callback of the pending auth, recharge or withdraw call. A new call
     * overwrites it, so an earlier call's answer goes to the newer listener.
     */
    private int mLuaListener;
    private String mPayInfo;

    // 交易 REQUEST_CODE
    public final static int REQUEST_CODE_TRADING = 1;

    /**
     * Keeps only a weak reference to this activity as its context. onStart and onStop post their
     * floating-view actions through it.
     */
    private final MessageHandler mHandler = new MessageHandler(this);

    /**
     * True when audio playback permission is missing. It is computed once in onCreate and read by
     * onStop and setGameResult.
     */
    private boolean mNeedRequestPermission = false;
    private SimpleGameInfo mGameInfo;
    private ForceCloseReceiver mForceCloseReceiver;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Builds the launch intent and also primes the CocosPlayClient statics before the activity
     * exists. Authorization is taken from NotificationFacade here, but readGameInfoFromIntent
     * later overwrites it with the game info's auto-auth flag.
     */
    public static Intent getGameIntent(Context context, SimpleGameInfo simpleGameInfo) {
        Intent intent = new Intent(context, GameScreenActivity.class);
        intent.putExtra("EXTRA_SIMPLE_GAME_INFO", simpleGameInfo);
        CocosPlayClient.gameId = simpleGameInfo.getGameId();
        CocosPlayClient.shareInfo = simpleGameInfo.getShareInfo();
        CocosPlayClient.sIsAppAuthorized = NotificationFacade.getInstance().isAppAuthorized(simpleGameInfo.getGameId());
        return intent;
    }

    /**
     * The frame height measured by the previous checkNavigationBarChange run; -1 means none yet.
     * It is static, so a new game session compares against the height recorded in an earlier one.
     */
    public static int preLayoutHeight = -1;

    @Override
    protected void setOrientation() {
        // No game info or an orientation of 0 is treated as portrait. Landscape is requested only
        // when it is not already the requested orientation.
        if (mGameInfo == null || mGameInfo.getGameOrientation() == 0 || mGameInfo.getGameOrientation() == ScreenOrientation.PORTRAIT.getValue()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            LogUtil.log(TAG + " setOrientation portrait");
        } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            LogUtil.log(TAG + " setOrientation landscape");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppGameTheme);
        // The game info and CocosPlayClient statics are filled before super.onCreate runs, so the
        // base setup already sees them.
        readGameInfoFromIntent();
        super.onCreate(savedInstanceState);
        // 避免屏幕自动锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        sInstance = this;

        // Must run before onStop or setGameResult read mNeedRequestPermission.
        updateAudioPermissionState();

        // A login listener kept from an earlier instance is answered again with fresh user info.
        // shareInfo is then emptied, so the share fields are delivered only once.
        if (sLoginListener > 0) {
            LogUtil.log("jdoe  onResume ¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥¥ getCurrentLoginUserInfoListener:" + sLoginListener);
            final String json = generateJson(CocosPlayClient.shareInfo);
            runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLoginListener, json);
                }
            });
            CocosPlayClient.shareInfo = "";
        }
        registerForceCloseReceiver();
    }

    public static void resetShareInfo() {
        sShareText = "";
        sShareAppId = "";
        sShareClickInfo = "";
    }

    @Override
    protected void addControlButton() {
        View controlView = LayoutInflater.from(this).inflate(R.layout.layout_game_control, null, false);
        View btnShare = controlView.findViewById(R.id.iv_share_game);
        View btnClose = controlView.findViewById(R.id.iv_close_game);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = AppUtils.dpToPx(this, 7);
        params.rightMargin = AppUtils.dpToPx(this, 8);
        params.gravity = Gravity.TOP | Gravity.END;
        btnShare.setOnClickListener(v -> {
            shareGame();
        });
        btnClose.setOnClickListener(v -> {
            sInstance.setGameResult();
            finish();
        });
        mFrameLayout.addView(controlView, params);
    }

    /**
     * Registers at most once per instance. The receiver uses LocalBroadcastManager, so only
     * senders in this process reach it.
     */
    private void registerForceCloseReceiver() {
        if (mForceCloseReceiver == null) {
            IntentFilter intentFilter = new IntentFilter(INTENT_FORCE_CLOSE_ACTIVITY);
            intentFilter.setPriority(0);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            mForceCloseReceiver = new ForceCloseReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(mForceCloseReceiver, intentFilter);
        }
    }

    /**
     * The field is not cleared after unregistering, so a second call would unregister the same
     * receiver again.
     */
    private void unregisterForceCloseReceiver() {
        if (mForceCloseReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mForceCloseReceiver);
        }
    }

    /**
     * Intent info takes precedence over an existing mGameInfo. When both are null, a no-network
     * toast is shown and finish is posted one second later, but onCreate still continues with
     * mGameInfo null. Otherwise the game id, the auto-auth flag and the share info are copied into
     * CocosPlayClient.
     */
    private void readGameInfoFromIntent() {
        SimpleGameInfo simpleGameInfo = getIntent().getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
        if (simpleGameInfo == null && mGameInfo == null) {
            ToastUtils.show(this, getString(R.string.no_network_connected));
            ThreadUtils.postDelayed(() -> {
                finish();
            }, 1000);
        } else {
            if (simpleGameInfo != null) {
                mGameInfo = simpleGameInfo;
            }
            CocosPlayClient.gameId = mGameInfo.getGameId();
            CocosPlayClient.sIsAppAuthorized = mGameInfo.isAutoAuth();
            CocosPlayClient.shareInfo = mGameInfo.getShareInfo();
        }

    }

    @Override
    protected void onDestroy() {
        LogUtil.log(TAG + "onDestroy : activity is closing");
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy, and sInstance is nulled last, so
        // later static calls cannot reach this instance.
        unregisterForceCloseReceiver();
        sInstance = null;
    }

    /**
     * Static close path: on the UI thread it records the result first, because onBackPressed can
     * finish the activity.
     */
    public static void gameWindowClose() {
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sInstance.setGameResult();
                sInstance.onBackPressed();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                sInstance.setGameResult();
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TRADING:
                final int errCode = data.getIntExtra("EXTRA_TRADING_RESULT", -1);
                final String json = appendJsonField(data.getStringExtra("EXTRA_ORDER_DATA"), "resultCode", errCode);
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(GameScreenActivity.sInstance.mLuaListener, json);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(GameScreenActivity.sInstance.mLuaListener);
                    }
                });
                break;
        }
    }

    /**
     * An empty or null input starts from an empty object. Input that is not valid JSON makes the
     * method return "" rather than throw.
     */
    private String appendJsonField(String data, String key, Object value) {
        String jsonResult = "";
        try {
            JSONObject json;
            if (!StringUtils.isEmpty(data)) {
                json = new JSONObject(data);
            } else {
                json = new JSONObject();
            }
            json.put(key, value);
            jsonResult = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    public static void commonFunction(String appId, String eventName, String data, int listener) {

    }

    /**
     * 该函数指定了java的静态方法
     * 提供给lua层使用
     * 获取用户授权信息
     *
     * @param appId
     * @param listener
     */
    public static void gameAuth(String appId, int listener) {
        LogUtil.log("gameAuth appId: " + appId + " listener: " + listener);
        // Stored on the instance because the asynchronous callbacks and sendAuthErrorMessage read
        // it later.
        sInstance.mLuaListener = listener;
        GameLauncher.getInstance().requestGameAuth(sInstance, appId, new ResultCallback2<AuthResult>() {
            @Override
            public void onResult(int code, AuthResult authResult) {
                // On success, authorization is marked in three places (sAuthorized,
                // CocosPlayClient and the game info), so later generateJson calls include the
                // hashed user id. The broadcast goes through Context.sendBroadcast, not the local
                // manager.
                final AccessTokenInfo accessTokenInfo = new AccessTokenInfo(authResult.getCode(), authResult.getAccessToken(), authResult.getState());
                JSONObject jsonObject = new JSONObject();
                sAuthorized = true;
                CocosPlayClient.sIsAppAuthorized = true;
                sInstance.mGameInfo.setAutoAuth(true);
                if (getContext() != null) {
                    getContext().sendBroadcast(new Intent("APP_GRANT_AUTHORIZATION_CHANGE"));
                }
                try {
                    jsonObject.put("code", authResult.getCode());
                    jsonObject.put("accessTokenCode", accessTokenInfo.getAccessTokenCode());
                    jsonObject.put("state", accessTokenInfo.getState());
                    // The user id is sent only as a SHA-512 digest of its decimal string, the same
                    // form generateJson uses.
                    jsonObject.put("userId", DigestUtil.sha512(String.valueOf(AccountManager.getInstance().getUserId())));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.log("requestAccessCode JSONObject: " + jsonObject.toString());

                sInstance.runOnGLThread(() -> {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sInstance.mLuaListener, jsonObject.toString());
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(sInstance.mLuaListener);
                });
                // The server is told about the change with a no-op listener, so failures of this
                // call are not handled here.
                NotificationFacade.getInstance().notifyAuthorizationChange(NoopMessageListener.getInstance(),
                        5, ClientOs.ANDROID, CocosPlayClient.gameId);
            }

            @Override
            public void onError(int errorCode, String message) {
                // Error -99 is the only code that ends the game: it reports the error to Lua,
                // clears sAuthorized, sets the ended flag, stores the result and finishes. Any
                // other code is only reported to Lua.
                if (errorCode == -99) {
                    sAuthorized = false;
                    sInstance.sendAuthErrorMessage(-99);
                    sGameEnded = true;
                    sInstance.setGameResult();
                    sInstance.finish();
                } else {
                    sInstance.sendAuthErrorMessage(errorCode);

                }
            }
        });
    }

    /**
     * 该函数指定了java的静态方法
     * 提供给lua层使用
     * 充值操作
     *
     * @param appId
     * @param extrasJson 额外业务数据  json格式
     * @param listener
     */
    public static void gameRecharge(String appId, String extrasJson, int listener) {
        LogUtil.log("gameRecharge appId: " + appId + " payInfo: " + extrasJson + " listener: " + listener);
        if (AppUtils.shouldThrottleByCaller(1000)) {
            sInstance.mLuaListener = listener;
            sInstance.mPayInfo = extrasJson;
            GameLauncher.getInstance().startTrading(sInstance, appId, extrasJson);
        }
    }


    /**
     * 该函数指定了java的静态方法
     * 提供给lua层使用
     * 提现操作
     *
     * @param appId
     * @param extrasJson 额外业务数据  json格式
     * @param listener
     */
    public static void gameWithdraw(String appId, String extrasJson, int listener) {
        LogUtil.log("gameWithdraw appId: " + appId + " payInfo: " + extrasJson + " listener: " + listener);
        if (AppUtils.shouldThrottleByCaller(1000)) {
            sInstance.mLuaListener = listener;
            sInstance.mPayInfo = extrasJson;
            GameLauncher.getInstance().requestPay(appId, extrasJson, new ResultCallback2<String>() {
                @Override
                public void onResult(int code, String result) {
                    final String json = result;
                    sInstance.runOnGLThread(() -> {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sInstance.mLuaListener, json);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(sInstance.mLuaListener);
                    });
                }

                @Override
                public void onError(int code, String message) {
                    sInstance.sendAuthErrorMessage(code);
                }
            });
        }
    }

    /**
     * 获取当前登录用户信息
     *
     * @param appId    应用Id
     * @param listener lua返回值监听
     */
    public static void getCurrentLoginUserInfo(String appId, int listener) {
        LogUtil.log("getCurrentLoginUserInfo appId: " + appId + " listener: " + listener);
        sLoginListener = listener;
        final String json = generateJson(CocosPlayClient.shareInfo);
        sInstance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLoginListener, json);
            }
        });
        CocosPlayClient.shareInfo = "";
    }

    /**
     * Builds on the share-info JSON and adds userId, uuid and ip. userId is the SHA-512 digest
     * only when authorized, otherwise "". For example, {"room":"7"} while unauthorized becomes
     * {"room":"7","userId":"","uuid":…,"ip":…}. Malformed share info gives "". The method
     * synchronizes on the class.
     */
    private synchronized static String generateJson(String shareInfo) {
        String jsonResult = ""; //防止获取为空导致lua  json解析为null
        String userId = DigestUtil.sha512(String.valueOf(AccountManager.getInstance().getUserId()));
        String resultUserId = !CocosPlayClient.sIsAppAuthorized ? "" : userId;
        try {
            JSONObject jsonObject;
            if (!StringUtils.isEmpty(shareInfo)) {
                jsonObject = new JSONObject(shareInfo);
            } else {
                jsonObject = new JSONObject();
            }
            jsonObject.put("userId", resultUserId);
            jsonObject.put("uuid", com.lanvevo.device.DeviceInfo.getInstance().getUuid());
            jsonObject.put("ip", UserManager.getInstance().getIp());
            jsonResult = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("generateJson jsonString = " + jsonResult);
        return jsonResult;
    }

    /**
     * 游戏内分享
     *
     * @param appId
     * @param subAppId
     * @param extras
     * @param listener
     */
    @Deprecated
    public static void gameShare(String appId, String subAppId, String extras, int listener) {
        if (AppUtils.isIntervalElapsed(500)) {
            if (!NetworkUtil.isConnected()) {
                ToastUtils.show(sInstance, sInstance.getString(R.string.no_network_connected));
            } else {
                ThreadUtils.post(() -> {
                    GameLauncher.getInstance().shareGame(sInstance, appId, subAppId, extras);
                });
            }
        }
    }

    /**
     * The second argument is kept as the share text and the third as the click info. The listener
     * id is ignored.
     */
    public static void storeShareInfo(String appId, String subAppId, String extras, int listener) {
        LogUtil.log(TAG + "storeShareInfo appId = " + appId + " text =  " + subAppId + " clickInfo = " + extras);
        sShareAppId = appId;
        sShareText = subAppId;
        sShareClickInfo = extras;
    }

    /**
     * Does nothing when all three stored values are empty. Otherwise it applies the same 500 ms
     * interval and network check as gameShare, then shares the stored values.
     */
    private void shareGame() {
        if (AppUtils.isIntervalElapsed(500)) {
            if (StringUtils.isEmpty(sShareText) && StringUtils.isEmpty(sShareAppId) && StringUtils.isEmpty(sShareClickInfo)) {
                LogUtil.log(TAG + "未保存过分享信息，无法分享");
            } else {
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.show(sInstance, sInstance.getString(R.string.no_network_connected));
                } else {
                    ThreadUtils.post(() -> {
                        GameLauncher.getInstance().shareGame(sInstance, sShareAppId,
                                sShareText, sShareClickInfo);
                    });
                }
            }
        }
    }

    @Override
    protected void onStop() {
        if (sAuthorized && !mNeedRequestPermission) {
            mHandler.sendEmptyMessage(0);
            mHandler.sendEmptyMessage(1);
        }
        super.onStop();
    }

    private void updateAudioPermissionState() {
        mNeedRequestPermission = !AudioPlaybackChecker.hasPermission(ShanliaoApplication.getSharedContext());
    }

    @Override
    protected void onStart() {
        if (sAuthorized) {
            mHandler.sendEmptyMessage(2);
        }
        super.onStart();
    }

    /**
     * The result is always RESULT_CANCELED. The permission flag and game info are added only when
     * authorized and permission is missing. The pid and the ended flag are always included.
     */
    private void setGameResult() {
        Intent result = new Intent();
        if (sAuthorized && mNeedRequestPermission) {
            result.putExtra("need_request_permission", mNeedRequestPermission);
            result.putExtra("EXTRA_SIMPLE_GAME_INFO", mGameInfo);
        }
        result.putExtra(GameLauncher.GAME_PID_KEY, android.os.Process.myPid());
        result.putExtra(GameLauncher.END_COCOS_RESULT_KEY, sGameEnded);
        setResult(RESULT_CANCELED, result);
    }

    /**
     * Sends {"code":errorCode} to whichever listener is currently stored, then releases it.
     */
    public void sendAuthErrorMessage(final int errorCode) {
        final JSONObject json = new JSONObject();
        try {
            json.put("code", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaListener, json.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaListener);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every resume, so the ended flag only reaches setGameResult if it is set after
        // the last resume.
        sGameEnded = false;

        checkNavigationBarChange();
    }

    /**
     * One second after resume, the frame height is compared with the stored one. For example, 2000
     * before and 1880 now shows a dialog that cannot be cancelled, and confirming it ends the
     * game. The current height is always stored for the next check, and new Handler() binds to the
     * looper of the calling thread.
     */
    private void checkNavigationBarChange() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int height = mFrameLayout.getHeight();
                if (preLayoutHeight != -1 && preLayoutHeight != height) {
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gameEndBySelf();
                        }
                    };
                    AlertDialog dialog = new AlertDialog.Builder(GameScreenActivity.this).setTitle("提示")
                            .setMessage("检测到您的导航栏有变化，为了保证游戏体验，请点击确定关闭游戏之后重新进入")
                            .setPositiveButton("确定", onClickListener)
                            .setCancelable(false).create();
                    dialog.show();
                }
                preLayoutHeight = mFrameLayout.getHeight();
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Static and callable from the game side. The dialog is built on the UI thread and cannot be
     * cancelled, so confirming it is the only way out, and that ends the game.
     */
    public static void onGameNetworkDisconnect() {
        Log.i("test", "onNetworkDisconnect");
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gameEndBySelf();
            }
        };
        sInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new AlertDialog.Builder(sInstance).setTitle("提示")
                        .setMessage("网络连接异常，请退出重进游戏")
                        .setPositiveButton("确定", onClickListener)
                        .setCancelable(false).create();
                dialog.show();
            }
        });
    }

    /**
     * Sets the ended flag before closing, so setGameResult reports it.
     */
    public static void gameEndBySelf() {
        sGameEnded = true;
        gameWindowClose();
    }

    class MessageHandler extends Handler {
        private final WeakReference<Context> mContextRef;

        MessageHandler(Context context) {
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the context has been collected, pending message 0 is removed and nothing runs.
            Context context = mContextRef.get();
            if (null == context) {
                removeMessages(0);
                return;
            }

            switch (msg.what) {
                case 0:
                    // Case 0 uses the outer activity and its mGameInfo directly, not the weakly
                    // held context.
                    FloatingViewController.startIfSupported(GameScreenActivity.this, mGameInfo);
                    break;

                case 1:
                    FloatingViewController.sendAction(context, 1);
                    break;

                case 2:
                    FloatingViewController.sendAction(context, 2);
                    break;
            }
        }
    }

    public class ForceCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_FORCE_CLOSE_ACTIVITY.equals(intent.getAction())) {
                LogUtil.log("GameScreenActivity : receive force close broadcast !");
                //当前页面不在顶部，才返回
                if (!GameScreenActivity.class.getName().equals(ShanliaoApplication.getTopActivityName(GameScreenActivity.this))){
                    resetShareInfo();
                    finish();
                }
            }
        }
    }
}
