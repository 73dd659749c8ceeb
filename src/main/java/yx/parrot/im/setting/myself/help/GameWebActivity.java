/*
 * Hosts an HTML5 game in a GameWebView kept in a static field, so one web view can outlive a
 * single activity instance. onCreate reads the SimpleGameInfo extra and fixes the screen
 * orientation. It then builds the layout with share and close buttons over the game and loads the
 * game URL, but only when this instance created the web view. The close button, back, endBySelf
 * and the force-close broadcast all end the screen; every path except the broadcast first sets a
 * RESULT_CANCELED result that carries the process id and a game-ended flag. onDestroy detaches the
 * view and may post MessageHandler messages that drive the floating window. The share fields are
 * static: shareGame reads them and closeGame clears them.
 */
package yx.parrot.im.setting.myself.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinoro.model.ScreenOrientation;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.NetworkUtil;
import com.lanvevo.android.util.ThreadUtils;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import parrot.im.utils.AppUtils;
import parrot.im.utils.ImmersiveUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.permission.AudioPlaybackChecker;
import yx.parrot.im.game.SimpleGameInfo;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.widget.GameWebView;
import yx.parrot.im.widget.floatingview.FloatingViewController;

/**
 * 游戏界面
 */

public class GameWebActivity extends AppCompatActivity {

    /**
     * Used as the log prefix in shareGame.
     */
    private static final String TAG = GameWebActivity.class.getSimpleName();

    //通知该activity结束掉的广播
    public static String INTENT_FORCE_CLOSE_ACTIVITY = "yx.parrot.im.game.GameScreenActivity.force_close";

    public static final String FILE_PREFIX = "file://";
    /**
     * Static, so it survives across activity instances. initViews creates it only when it is null,
     * and only closeGame sets it back to null. A new instance after a plain onDestroy therefore
     * reuses the web view and the page already loaded in it.
     */
    private static GameWebView gameWebView;
    private FrameLayout contentLayout;

    // 分享相关
    public static String shareGameId;
    /**
     * Static share data for shareGame; sharing needs at least one of the three to be non-empty,
     * and clearShareInfo resets them to empty strings.
     */
    public static String shareText;
    public static String shareClickInfo;
    private ImageView shareButton;
    private ImageView closeButton;


    private String indexPage;

    // 游戏信息
    private SimpleGameInfo gameInfo;

    private ForceCloseReceiver forceCloseReceiver;

    /**
     * Set from the audio check in onCreate; it decides the extra result data in setResultData and
     * blocks the floating window in onDestroy.
     */
    private boolean needRequestPermission = false;

    /**
     * Non-static inner handler; it reads this activity's gameInfo directly and holds the context
     * only weakly.
     */
    private final MessageHandler handler = new MessageHandler(this);

    /**
     * True only when this instance's initViews made a new GameWebView; it gates the URL load so a
     * reused web view keeps its current page.
     */
    private boolean webViewCreated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadGameInfo();
        // A missing extra shows a toast and finishes after 1000 ms, with no views or receiver set
        // up.
        if (gameInfo == null) {
            ToastUtils.show(this, getString(R.string.no_network_connected));
            ThreadUtils.postDelayed(() -> {
                finish();
            }, 1000L);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            // Any orientation value other than PORTRAIT is treated as landscape.
            if (gameInfo.getGameOrientation() != ScreenOrientation.PORTRAIT.getValue()) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // initViews must run before the webViewCreated check below, because it is what sets
            // that flag.
            initViews();
            registerForceCloseReceiver();

            updateAudioPermissionState();

            // Listener and URL are set only on a freshly created web view; a reused one already
            // has them.
            if (webViewCreated) {
                setPageLoadListener();
                indexPage = gameInfo.getAppUrl();
                gameWebView.loadUrl(indexPage);
                CookieSyncManager.createInstance(this);
                CookieSyncManager.getInstance().sync();
                LogUtil.debug("GameWebActivity mIndexPage : " + indexPage);
            }
        }
    }


    private void loadGameInfo() {
        // Same key that setResultData puts back into the result intent.
        gameInfo = (SimpleGameInfo) getIntent().getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
    }

    private void updateAudioPermissionState() {
        // Inverted check: true means audio playback permission is currently missing.
        needRequestPermission = !AudioPlaybackChecker.hasPermission(ShanliaoApplication.getSharedContext());
    }

    private void registerForceCloseReceiver() {
        // Registers at most once per instance.
        if (null == forceCloseReceiver) {
            IntentFilter filter = new IntentFilter(INTENT_FORCE_CLOSE_ACTIVITY);
            filter.setPriority(0);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            forceCloseReceiver = new ForceCloseReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(forceCloseReceiver, filter);
        }
    }

    private void unregisterForceCloseReceiver() {
        if (null != forceCloseReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forceCloseReceiver);
        }
    }

    private void initImmersiveMode() {
        // On API 21 and lower the fullscreen window flag is used. Newer versions hide the system
        // bars and hide them again whenever they reappear.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            ImmersiveUtils.hideSystemBars(this);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared FULLSCREEN bit means the system bars became visible again.
                    boolean bar_vis = ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
                    if (bar_vis) {
                        ImmersiveUtils.hideSystemBars(GameWebActivity.this);
                    }
                }
            });
        }
    }

    private void initViews() {
        initImmersiveMode();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        if (null == gameWebView) {
            webViewCreated = true;
            gameWebView = new GameWebView(this);
        }

        // Binds the possibly reused web view to this activity before adding it to the new layout.
        gameWebView.attachActivity(this);
        setContentView(R.layout.activity_game_web);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        // The web view is added before the control view at the end, so the buttons draw on top of
        // the game.
        contentLayout.addView(gameWebView);
        // Stops multi-touch from being split across children, so touches stay with one view.
        contentLayout.setMotionEventSplittingEnabled(false);

        View controlView = LayoutInflater.from(this).inflate(R.layout.layout_game_control, null, false);
        shareButton = (ImageView) controlView.findViewById(R.id.iv_share_game);
        closeButton = (ImageView) controlView.findViewById(R.id.iv_close_game);

        FrameLayout.LayoutParams lpParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Places the controls in the top-end corner, 7 dp from the top and 8 dp from the side.
        lpParams.topMargin = AppUtils.dpToPx(this, 7.0f);
        lpParams.rightMargin = AppUtils.dpToPx(this, 8.0f);
        lpParams.gravity = Gravity.END | Gravity.TOP;

        shareButton.setOnClickListener(view -> shareGame());
        closeButton.setOnClickListener(view -> {
            // The game counts as ended if there is no web view or it never finished loading.
            setResultData(gameWebView == null || !gameWebView.isLoadCompleted());
            finish();
        });

        contentLayout.addView(controlView, lpParams);
    }

    /**
     * Only onRetry acts: it reloads the saved indexPage; the other callbacks are empty.
     */
    private void setPageLoadListener() {
        gameWebView.setOnPageLoadListener(new GameWebView.PageLoadListener() {
            @Override
            public void onPageStarted2(WebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished2(WebView webView, String url) {

            }

            @Override
            public void onReceivedError2(WebView webView) {

            }

            @Override
            public void onRetry() {
                gameWebView.loadUrl(indexPage);
            }
        });
    }

    /**
     * The result code is always RESULT_CANCELED. The permission flag and game info are added only
     * when the game loaded and audio permission was missing. Example: loaded with permission
     * missing gives four extras; otherwise only the pid and the end flag.
     */
    public void setResultData(boolean isGameEnded) {
        Intent intent = new Intent();
        if (gameWebView != null && gameWebView.isLoadCompleted()
                // 只有在游戏初始化后才进行权限判断
                && needRequestPermission) {
            intent.putExtra("need_request_permission", needRequestPermission);
            intent.putExtra("EXTRA_SIMPLE_GAME_INFO", gameInfo);
        }
        intent.putExtra(GameLauncher.GAME_PID_KEY, android.os.Process.myPid());
        intent.putExtra(GameLauncher.END_COCOS_RESULT_KEY, isGameEnded);
        setResult(RESULT_CANCELED, intent);
    }

    /**
     * 分享应用
     */
    private void shareGame() {
        // Taps are ignored unless AppUtils.isIntervalElapsed(1000L) passes.
        if (AppUtils.isIntervalElapsed(1000L)) {
            // All three share fields empty means nothing was saved, so the tap only logs.
            if (StringUtils.isEmpty(shareText)
                    && StringUtils.isEmpty(shareGameId)
                    && StringUtils.isEmpty(shareClickInfo)) {
                LogUtil.debug(TAG + "未保存过分享信息，无法分享");
            } else {
                //网络判断
                if (!NetworkUtil.isConnected()) {
                    ToastUtils.show(this, getString(R.string.no_network_connected));
                } else {
                    ThreadUtils.post(() -> {
                        GameLauncher.getInstance().shareGame(this, shareGameId, shareText, shareClickInfo);
                    });
                }
            }
        }
    }

    public void setAutoAuth(boolean autoAuth, String appId) {
        // appId is dereferenced, so callers must pass a non-null id; other game ids are ignored.
        if (gameInfo != null && appId.equals(gameInfo.getGameId())) {
            gameInfo.setAutoAuth(autoAuth);
        }
    }

    public boolean isAppidAuth(String appId) {
        // True only for the current game's id when auto-auth was set by setAutoAuth.
        return gameInfo != null && appId.equals(gameInfo.getGameId()) && gameInfo.isAutoAuth();
    }

    @Override
    protected void onResume() {
        if (null != gameWebView) {
            gameWebView.onResume();
        }
        // Sends floating-controller action 2 on every resume.
        handler.sendEmptyMessage(MessageHandler.SEND_ACTION_GAME_FRAGMENT_STARTED);
        ImmersiveUtils.hideSystemBars(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (null != gameWebView) {
            gameWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void finish() {
        if (null != gameWebView) {
            // Cleanup runs before every finish, whichever path triggered it.
            gameWebView.cleanup();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history and ends the game only when there is none.
        if (gameWebView != null && gameWebView.canGoBack()) {
            gameWebView.goBack();
        } else {
            setResultData(gameWebView == null || !gameWebView.isLoadCompleted());
            finish();
        }
    }

    /**
     * Full teardown: destroys the static web view and drops it, so the next launch builds a fresh
     * one, then clears the share data.
     */
    private void closeGame() {
        if (null != gameWebView) {
            gameWebView.notifyActivityDestroy(true);
            gameWebView.destroyWebView();
            gameWebView = null;
        }
        clearShareInfo();
        finish();
    }

    public void endBySelf() {
        // A self-ended game always reports true.
        setResultData(true);
        closeGame();
    }

    @Override
    protected void onDestroy() {
        // The floating window is started only for a loaded game with no pending permission
        // request; message 0 is queued before message 1.
        if (gameWebView != null && gameWebView.isLoadCompleted() && !needRequestPermission) {
            handler.sendEmptyMessage(MessageHandler.STOP_GAME_FLOATING_WINDOW_SERVICE_AND_SHOW);
            handler.sendEmptyMessage(MessageHandler.SEND_ACTION_START_GAME_FLOATING_WINDOW);
        }
        unregisterForceCloseReceiver();
        // contentLayout is null when onCreate bailed out. The web view is released and detached
        // but kept in the static field.
        if (gameWebView != null && contentLayout != null) {
            gameWebView.notifyActivityDestroy(false);
            gameWebView.release();
            contentLayout.removeView(gameWebView);
        }
        super.onDestroy();
    }

    private void clearShareInfo() {
        // Resets to empty strings, which shareGame treats as "nothing saved".
        shareGameId = "";
        shareText = "";
        shareClickInfo = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TRADING:
                if (data == null) {
                    break;
                }
                // -1 stands for a missing result extra; it is merged into the order JSON under
                // "resultCode".
                int tradingResult = data.getIntExtra("EXTRA_TRADING_RESULT", -1);
                String orderData = data.getStringExtra("EXTRA_ORDER_DATA");
                buildJsonResult(orderData, "resultCode", tradingResult);
                break;
        }
    }

    /**
     * Starts from jsonData, or from an empty object when it is empty, and returns "" if parsing
     * fails. Example: "{\"a\":1}" with resultCode = 0 gives {"a":1,"resultCode":0}.
     */
    private String buildJsonResult(String jsonData, String property, Object value) {
        String result = "";
        JSONObject jsonObject;
        try {
            if (!StringUtils.isEmpty(jsonData)) {
                jsonObject = new JSONObject(jsonData);
            } else {
                jsonObject = new JSONObject();
            }

            jsonObject.put(property, value);
            result = jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static final int REQUEST_CODE_TRADING = 1;

    public class ForceCloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (INTENT_FORCE_CLOSE_ACTIVITY.equals(intent.getAction())) {
                LogUtil.debug("GameScreenActivity : receive force close broadcast !");
                // Closes only when some other activity is on top; if this screen is in front, the
                // broadcast is ignored.
                if (!GameWebActivity.class.getName().equals(ShanliaoApplication.getTopActivityName(GameWebActivity.this))) {
                    closeGame();
                }
            }
        }
    }

    class MessageHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public static final int STOP_GAME_FLOATING_WINDOW_SERVICE_AND_SHOW = 0;
        public static final int SEND_ACTION_START_GAME_FLOATING_WINDOW = 1;
        public static final int SEND_ACTION_GAME_FRAGMENT_STARTED = 2;

        MessageHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = contextRef.get();
            // Once the activity is gone, pending type-0 messages are dropped and this message is
            // skipped.
            if (null == context) {
                removeMessages(STOP_GAME_FLOATING_WINDOW_SERVICE_AND_SHOW);
                return;
            }

            switch (msg.what) {
                case STOP_GAME_FLOATING_WINDOW_SERVICE_AND_SHOW:
                    // Type 0 starts the floating view for the current game, if it is supported.
                    FloatingViewController.startIfSupported(GameWebActivity.this, gameInfo);
                    break;
                case SEND_ACTION_START_GAME_FLOATING_WINDOW:
                    FloatingViewController.sendAction(context, 1);
                    break;
                case SEND_ACTION_GAME_FRAGMENT_STARTED:
                    FloatingViewController.sendAction(context, 2);
                    break;
            }
        }
    }
}
