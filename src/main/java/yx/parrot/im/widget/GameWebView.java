/*
 * Hosts a game page in a DWebView inside a RelativeLayout and exposes JavaScript methods that let
 * the page read a hashed user id, request authorization and payments, store share info, report
 * that loading completed and close the game. Methods that take a JsCallback answer the page with
 * JSON strings. A WebViewClient tracks each load: a page start schedules a 20-second TimeoutTask,
 * which posts to TimeoutHandler to stop loading and set hasLoadError when progress is below 60. A
 * page finish reads that flag and may swap in a tap-to-retry error view. The hosting activity
 * forwards lifecycle calls, which are relayed to the page, and uses cleanup, release or
 * destroyWebView to tear the view down.
 */
package yx.parrot.im.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvevo.device.DeviceInfo;
import com.app.messenger.core.sdk.service.message.NoopMessageListener;
import com.brinoro.model.ClientOs;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.core.manager.UserManager;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.core.proto.api.biz.game.auth.model.AuthResponse;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import yx.parrot.im.R;
import yx.parrot.im.api.AccessTokenInfo;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.ResultCallback2;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.help.GameWebActivity;
import yx.parrot.im.setting.wallet.digest.DigestUtil;
import parrot.im.utils.ToastUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.jsbridge.DWebView;
import yx.parrot.im.widget.jsbridge.JsAPI;
import yx.parrot.im.widget.jsbridge.JsCallback;

public class GameWebView extends RelativeLayout {
    private final static String TAG = GameWebView.class.getSimpleName();
    /**
     * JSON key names used by buildErrorJson, buildUserInfoJson and the openAuth reply; changing
     * one changes the JSON the page receives.
     */
    String codeKey = "code";
    String accessTokenCodeKey = "accessTokenCode";
    String stateKey = "state";
    String userIdKey = "userId";
    String uuidKey = "uuid";
    String ipKey = "ip";
    // 游戏展示
    private DWebView webView;
    // 是否加载过程中出错
    private boolean hasLoadError = false;
    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * builds this view, and TimeoutHandler's messages are handled there.
     */
    private final Handler handler = new TimeoutHandler(this);
    private PageLoadListener pageLoadListener;
    private View errorView;
    // 加载超时时间
    private Timer timer;
    /**
     * Paired with timer: both are replaced on every page start and cleared together by
     * cancelTimeout, so at most one timeout is pending at a time.
     */
    private TimeoutTask timeoutTask;

    /**
     * Set by the constructor cast, replaced by attachActivity and nulled by release; the bridge
     * methods check it for null before using it.
     */
    private GameWebActivity activity;
    /**
     * Read only by applyLayerType; while it stays empty, as initialized, the hardware layer is
     * always applied.
     */
    private String userAgent = "";
    /**
     * Set to true when the page calls the bridge method loadCompleted; only setLoadCompleted can
     * clear it.
     */
    private boolean loadCompleted = false;

    public GameWebView(Context context) {
        this(context, null);
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a GameWebActivity: any other context makes this cast throw
        // ClassCastException during construction.
        this.activity = (GameWebActivity) context;
        this.setBackgroundColor(Color.WHITE);
        init(context);
    }

    /**
     * Swaps in the activity used by the bridge callbacks and sends an onResume event to the page
     * through DWebView's callHandler.
     */
    public void attachActivity(GameWebActivity activity) {
        this.activity = activity;
        if (webView != null) {
            webView.callHandler("onResume");
        }
    }

    /**
     * cleanup runs first because clearWebView dereferences webView without a null check; dropping
     * the activity afterwards makes the bridge methods that check it skip their work.
     */
    public void release() {
        cleanup();
        this.activity = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(Context context) {
        addWebView(context);
    }

    public boolean isLoadCompleted() {
        return loadCompleted;
    }

    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    /**
     * Reuses an existing webView and builds one only when the field is null; the retry click nulls
     * it first, so a fresh view with a new bridge object and new clients gets added.
     */
    private void addWebView(Context context) {
        if (webView == null) {
            initWebView(context);
        }
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void initWebView(Context context) {
        webView = new DWebView(context);
        // Each method below is marked @JavascriptInterface so page script can call it, and @Keep
        // so shrinking keeps it. Each method acts on msg only when it is a String; for any other
        // type it does nothing.
        webView.addJavascriptObject(new JsAPI() {
            @Override
            @JavascriptInterface
            @Keep
            public void storeShareInfo(Object msg) {
                // All three getString calls run before any static field is assigned, so a message
                // that lacks appId, text or clickInfo leaves the shared GameWebActivity share
                // fields unchanged.
                if (msg instanceof String) {
                    try {
                        JSONObject json = new JSONObject((String) msg);
                        String appId = json.getString("appId");
                        String clickType = json.getString("text");
                        String thirdAppInfo = json.getString("clickInfo");
                        GameWebActivity.shareGameId = appId;
                        GameWebActivity.shareText = clickType;
                        GameWebActivity.shareClickInfo = thirdAppInfo;
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            @JavascriptInterface
            @Keep
            public void getCurrentUserInfo(Object msg, JsCallback<String> call) {
                LogUtil.log(TAG + " getCurrentUserInfo ");
                if (msg instanceof String) {
                    String appId = (String) msg;
                    if (activity != null) {
                        if (activity.isAppidAuth(appId)) {
                            String aiUid = String.valueOf(AccountManager2.getInstance().getUserId());
                            String AisAid = DigestUtil.sha512(aiUid);
                            call.respond(buildUserInfoJson(AisAid));
                            LogUtil.log("getCurrentUserInfo userId had been Auth sha1 = " + AisAid + " callBack json = " + buildUserInfoJson(AisAid));
                        } else {
                            call.respond(buildUserInfoJson(""));
                            LogUtil.log("getCurrentUserInfo userId is empty");
                        }
                    }
                }
            }

            @Override
            @JavascriptInterface
            @Keep
            public void gameWithDraw(Object msg, final JsCallback<String> call) {
                if (msg instanceof String) {
                    try {
                        JSONObject json = new JSONObject((String) msg);
                        String appId = json.getString("appId");
                        String payInfo = json.getString("payInfo");
                        GameLauncher.getInstance().requestPay(appId, payInfo, new ResultCallback2<String>() {
                            @Override
                            public void onResult(int result, String info) {
                                handleResult(result, info);
                            }

                            // The integer result is dropped; only the string returned by
                            // requestPay reaches the page.
                            public void handleResult(int result, String code) {
                                call.respond(code);
                            }

                            @Override
                            public void onError(int errorCode, String error) {
                                call.respond(buildErrorJson(errorCode));
                            }
                        });
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            @JavascriptInterface
            @Keep
            public void gameRecharge(Object msg) {
                if (null == activity) {
                    return;
                }

                if (msg instanceof String) {
                    try {
                        JSONObject json = new JSONObject((String) msg);
                        String appId = json.getString("appId");
                        String payInfo = json.getString("payInfo");
                        GameLauncher.getInstance().startTrading(activity, appId, payInfo);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            @JavascriptInterface
            @Keep
            public void loadCompleted(Object msg) {
                setLoadCompleted(true);
                LogUtil.log(TAG + " loadCompleted ");
            }

            @Override
            @JavascriptInterface
            @Keep
            public void openAuth(Object msg, final JsCallback<String> call) {
                LogUtil.log(TAG + " openAuth ");
                if (msg instanceof String) {
                    final String appId = (String) msg;
                    if (activity != null) {
                        GameLauncher.getInstance().requestGameAuth(activity, appId, new ResultCallback2<AuthResponse>() {
                            @Override
                            public void onResult(int result, AuthResponse authResponse) {
                                activity.setAutoAuth(true, appId);
                                final AccessTokenInfo authInfo = new AccessTokenInfo(authResponse.getCode(), authResponse.getAccessTokenCode(), authResponse.getState());
                                //{"code":"","accessTokenCode":"","state":"","userId":""}
                                JSONObject obj = new JSONObject();
                                try {
                                    obj.put(codeKey, authResponse.getCode());
                                    obj.put(accessTokenCodeKey, authInfo.getAccessTokenCode());
                                    obj.put(stateKey, authInfo.getState());
                                    obj.put(userIdKey, DigestUtil.sha512(String.valueOf(AccountManager2.getInstance().getUserId())));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The reply is sent before the broadcast and notification, so the
                                // page has its answer even if those later steps throw.
                                call.respond(obj.toString());
                                LogUtil.log(TAG + " openAuth return obj");
                                activity.sendBroadcast(new Intent("APP_GRANT_AUTHORIZATION_CHANGE"));
                                NotificationFacade.getInstance().notifyAuthorizationChange(NoopMessageListener.getInstance(), 5, ClientOs.ANDROID, appId);
                            }

                            @Override
                            public void onError(int errorCode, String error) {
                                call.respond(buildErrorJson(errorCode));
                                // For this one error code, after replying, the activity records a
                                // true result and closes; other codes only reply and log.
                                if (-99 == errorCode && activity != null) {
                                    activity.setResultData(true);
                                    activity.finish();
                                }
                                LogUtil.log(TAG + " openAuth  failed Info  =  " + error);
                            }
                        });
                    }
                }
            }

            @Override
            @JavascriptInterface
            @Keep
            public void closeGame(Object msg) {
                // endBySelf is posted to the UI thread through ThreadUtils, and activity is
                // checked inside the posted block because release may null it before the block
                // runs.
                ThreadUtils.runOnUiThread(() -> {
                    if (activity != null) {
                        activity.endBySelf();
                    }
                });
                LogUtil.log(TAG + " closeGame ");
            }
        }, "");

        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
        setClients();
    }

    /**
     * errorCode is stored as a number, not a string: an error code of -99 gives {"code":-99}.
     */
    String buildErrorJson(int errorCode) {
        // 失败返回数据格式 {"code":"**"}
        JSONObject errorJsonOb = new JSONObject();
        try {
            errorJsonOb.put(codeKey, errorCode);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return errorJsonOb.toString();
    }

    /**
     * Passing "" as aid gives a reply with an empty userId; uuid comes from DeviceInfo and ip from
     * UserManager either way.
     */
    String buildUserInfoJson(String aid) {
        //{"userId":"1234","uuid":"SSTGGDEATS","ip":"192.168.1.88"}
        JSONObject errorJsonOb = new JSONObject();
        try {
            errorJsonOb.put(userIdKey, aid);
            errorJsonOb.put(uuidKey, DeviceInfo.getInstance().getUuid());
            errorJsonOb.put(ipKey, UserManager.getInstance().getIp());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return errorJsonOb.toString();
    }

    /**
     * Turns on the hardware layer unless the user agent contains that exact version substring; it
     * runs after every page finish.
     */
    private void applyLayerType() {
        // 指定内核版本下不开启硬件加速层
        if (webView != null && (StringUtils.isEmpty(userAgent) || !userAgent.contains("43.0.2357.121"))) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setClients() {
        webView.setWebChromeClient(new WebChromeClient());

        // Every navigation, error and timeout decision is made in this client, which shares
        // hasLoadError, timer and timeoutTask with the timeout classes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each start clears the previous error state and shows the web view again, so a
                // reload after a failure starts from a clean view.
                hasLoadError = false;
                webView.setVisibility(View.VISIBLE);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                if (pageLoadListener != null) {
                    pageLoadListener.onPageStarted2(view, url, favicon);
                }

                // Any earlier timer and task are cancelled before new ones are made; two starts in
                // quick succession leave only the latest 20-second timeout.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                timer = new Timer();

                if (timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
                timeoutTask = new TimeoutTask(GameWebView.this);
                // 1000 * 20 = 20000 ms, one delay with no repeat period, so TimeoutTask runs at
                // most once per page start.
                timer.schedule(timeoutTask, 1000 * 20);

            }

            @SuppressLint("NewApi")
            @Override
            public void onPageFinished(WebView view, String url) {
                //View加载成功后才设置view的透明度、去掉View的背景色
                webView.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Runs before checkLoadError so the layer is set even when the error view then
                // hides the web view.
                applyLayerType();
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished2(view, url);
                }

                // Must run before cancelTimeout: if the timeout already fired and set
                // hasLoadError, this is where the error view appears.
                checkLoadError();

                cancelTimeout();

                System.out.println("webview onPageFinished " + url);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as images or scripts are ignored; only a
                // main-frame failure flags the page and notifies the listener.
                if (!request.isForMainFrame()) {
                    return;
                }
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedError2(view);
                }
                hasLoadError = true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url)) {
                    if (url.toLowerCase().startsWith("http")
                            || url.toLowerCase().startsWith("https")
                            || url.toLowerCase().startsWith("file")) {
                        view.loadUrl(url);
                    } else {
                        try {
                            final Uri uri = Uri.parse(url);
                            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // An exception from starting the activity, including
                            // ActivityNotFoundException when no app handles the scheme, is caught
                            // here and only logged.
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            LogUtil.log("Webview Error:" + e.getMessage());
                        }
                    }
                }
                // Returning true for every URL, empty ones included, means this method decides
                // every navigation; an empty URL loads nothing.
                return true;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // Downloads are never started; the user only sees a toast.
                ToastUtils.showToast(ShanliaoApplication.getSharedContext(), ShanliaoApplication.getSharedContext().getString(R.string.webview_download_tips));
            }

        });
    }

    /**
     * Only timeoutTask is checked, because onPageStarted always sets timer and timeoutTask
     * together; calling this again afterwards does nothing.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            // 消除timeoutTask的引用链
            timeoutTask.cancel();
            timer.cancel();
            timer = null;
            timeoutTask = null;
        }
    }

    /**
     * 停止所有加载
     */
    public void cleanup() {
        // Cancels the timeout first so a pending TimeoutTask cannot flag an error on the view
        // while it is being cleared.
        cancelTimeout();
        clearWebView();
    }

    /**
     * 清理Webview，释放Webview内存
     */
    private void clearWebView() {
        // 重开Timers
        webView.resumeTimers();
        // 停止加载
        webView.stopLoading();
        // Clears what is shown and frees memory but does not destroy the view, so it can still
        // load a URL afterwards, unlike after destroyWebView.
        webView.clearView();
        webView.clearDisappearingChildren();
        webView.freeMemory();
    }

    /**
     * Builds the error view in code: a vertical LinearLayout placed 100 dp below the top and
     * centred horizontally, holding the error image and the reload text. The whole layout is the
     * click target.
     */
    private View getErrorView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = MediaViewUtils.dpToPx(100f);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.setLayoutParams(params);

        ImageView topImage = new ImageView(getContext());
        topImage.setImageResource(R.drawable.ml_url_load_error);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topImage.setLayoutParams(imageParams);

        TextView textView = new TextView(getContext());
        textView.setText(R.string.reload_url);
        textView.setTextColor(Color.parseColor("#a3a3a3"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);

        layout.addView(topImage);
        layout.addView(textView);

        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                // A retry throws away the old web view entirely; addWebView then runs initWebView
                // again, which registers a new bridge object and new clients on the replacement.
                removeView(webView);
                webView.destroy();
                webView = null;
                addWebView(getContext());
                // GameWebView keeps no URL, so 1500 ms after the view is rebuilt it asks the
                // listener, through onRetry, to load the page again; without a listener the new
                // view stays blank.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 重加载引发的错误页面重新加载尝试，需要 loadurl
                        if (pageLoadListener != null) {
                            pageLoadListener.onRetry();
                        }
                    }
                }, 1500);

            }
        });

        return layout;
    }

    private void checkLoadError() {
        // The error view replaces the page only when an error was flagged and the content is no
        // taller than the screen; content that rendered taller despite an error stays visible.
        if (hasLoadError && webView.getContentHeight() <= ScreenUtils.getScreenHeight()) {
            webView.setVisibility(View.GONE);
            // The error view is built and added once, then reused; later errors only change its
            // visibility.
            if (errorView == null) {
                errorView = getErrorView();
                addView(errorView); // 无布局，直接加入当前view
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Destroy webview, but it also means the Webview will become unusable.
     */
    public void destroyWebView() {
        // The destroy runs after a delay equal to ViewConfiguration's zoom controls timeout. When
        // it runs, it turns on built-in zoom controls, hides the view and then destroys it. The
        // webView field keeps its reference, so later null checks still pass on the destroyed
        // view.
        if (webView != null) {
            long time = ViewConfiguration.getZoomControlsTimeout();
            final Runnable destroy = new Runnable() {
                @Override
                public void run() {
                    webView.getSettings().setBuiltInZoomControls(true);
                    webView.setVisibility(View.GONE);
                    webView.destroy();
                }
            };
            ThreadUtils.postDelayed(destroy, time);
        }
    }

    /**
     * loadUrl, canGoBack and goBack call the current webView directly and need it to be non-null;
     * after a retry they act on the rebuilt view.
     */
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * Holds the view weakly so that a queued message does not keep a released GameWebView in
     * memory.
     */
    private static class TimeoutHandler extends Handler {

        private WeakReference<GameWebView> viewRef;

        public TimeoutHandler(GameWebView view) {
            viewRef = new WeakReference<GameWebView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            GameWebView view = viewRef.get();
            // A collected view or a missing webView, such as during a retry rebuild, makes the
            // message a no-op.
            if (msg == null || view == null || view.webView == null) {
                return;
            }
            switch (msg.what) {
                // Message code 1 is the only one used, and only TimeoutTask sends it. It stops the
                // load and sets hasLoadError, so the error view appears if onPageFinished then
                // runs.
                case 1:
                    view.webView.stopLoading();
                    view.hasLoadError = true;
                    break;
            }
        }
    }

    /**
     * Each callback is optional: every call site checks pageLoadListener for null, and onRetry is
     * the only way a rebuilt view gets its URL reloaded.
     */
    public static interface PageLoadListener {
        public void onReceivedError2(WebView view);

        public void onPageFinished2(WebView view, String url);

        public void onPageStarted2(WebView view, String url, Bitmap favicon);

        public void onRetry();
    }

    /**
     * Runs on the Timer's own thread, so its work is posted to the UI thread before it reads
     * progress.
     */
    private static class TimeoutTask extends TimerTask {

        private WeakReference<GameWebView> viewRef;

        public TimeoutTask(GameWebView view) {
            viewRef = new WeakReference<GameWebView>(view);
        }

        @Override
        public void run() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameWebView view = viewRef.get();
                    if (view == null || view.webView == null) {
                        return;
                    }

                    // Example: if progress is 45 when the 20 seconds pass, message 1 is sent; at
                    // 80 nothing happens and the load continues without an error.
                    int process = view.webView.getProgress();
                    if (process < 60) {
                        Message msg = new Message();
                        msg.what = 1;
                        view.handler.sendMessage(msg);
                        // Cancels and purges the timer but leaves the timer and timeoutTask fields
                        // set; a later cancelTimeout cancels them again, which Timer allows.
                        view.timer.cancel();
                        view.timer.purge();
                    }
                }
            });
        }
    }

    /**
     * The page receives its onPause event through callHandler before the web view itself is
     * paused; onResume keeps the same order.
     */
    public void onPause() {
        if (webView != null) {
            webView.callHandler("onPause", (Object[]) null);
            LogUtil.log(TAG + " onPause ");
            webView.onPause();
        }
    }

    public void onResume() {
        if (webView != null) {
            webView.callHandler("onResume", (Object[]) null);
            LogUtil.log(TAG + " onResume ");
            webView.onResume();
        }
    }

    /**
     * Only relays an event to the page: onDestroy when the process is being killed, onPause
     * otherwise. The web view itself is neither paused nor destroyed here.
     */
    public void notifyActivityDestroy(boolean isKillProcess) {
        if (webView != null) {
            if (isKillProcess) {
                webView.callHandler("onDestroy", (Object[]) null);
                LogUtil.log(TAG + " notifyActivityDestroy isKillProcess ");
            } else {
                webView.callHandler("onPause", (Object[]) null);
                LogUtil.log(TAG + " notifyActivityDestroy ");
            }

        }
    }

    /**
     * Pass null to detach; every listener call site checks for null.
     */
    public void setOnPageLoadListener(PageLoadListener listener) {
        this.pageLoadListener = listener;
    }
}
