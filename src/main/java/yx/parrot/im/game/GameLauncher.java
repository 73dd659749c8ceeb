/*
 * Starts games and keeps track of the one running in this app. prepareLaunch records the game and
 * the signed-in user as owner or, when a different game or owner is already recorded, asks the
 * user to stop it; launchGame then opens a web, HTML5 or Cocos screen by game type. The recorded
 * game, owner and pid are shared state that killGameProcess clears, and a process is only killed
 * after setPid has supplied its id. Auth, trading, payment and sharing each dispatch a ClientInfo
 * through MessageDispatchFacade and carry on in the reply listener, passing results to a
 * ResultCallback2 or starting an activity.
 */
package yx.parrot.im.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.brinoro.model.GameEngine;
import com.app.messenger.core.sdk.service.message.MessageListener;
import com.app.messenger.core.sdk.service.message.payload.model.BaseMessage;
import com.app.core.base.common.util.AvatarUrlHelper;
import parrot.im.utils.StringUtils;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.common.GameResources;
import com.lanvevo.android.util.ThreadUtils;
import com.lanvevo.facade.account.AccountManager2;
import com.lanvevo.facade.api.MessageDispatchFacade;
import com.lanvevo.facade.api.MessageSendFacade;
import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.f.config.ServerEnvironment;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.lanvevo.facade.protocol.message.game.model.auth.AuthTypes;
import com.lanvevo.core.proto.api.biz.game.auth.model.AuthResponse;
import com.lanvevo.core.network.api.http.data.inbound.game.GameInfoTarget.GameAppItem;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientInfo;
import com.lanvevo.facade.protocol.message.game.packet.outgoing.auth.ClientStatus;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import yx.parrot.im.R;
import yx.parrot.im.api.GameAuthManager;
import yx.parrot.im.dialog.LoadingDialog;
import yx.parrot.im.game.share.GameInfo;
import yx.parrot.im.game.share.ShareInfo;
import yx.parrot.im.game.share.ShareInfoParser;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.help.GameWebActivity;
import yx.parrot.im.share.ToShareLaunchActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.dialog.AuthDialog;
import yx.parrot.im.widget.floatingview.CustomFloatingViewService;
import yx.parrot.im.widget.floatingview.FloatingViewController;

/**
 * 负责游戏启动
 */

public class GameLauncher {

    private static GameLauncher instance;


    /**
     * Game recorded by prepareLaunch; null means that no game is tracked.
     */
    private SimpleGameInfo gameInfo;

    /**
     * Process id of the running game, supplied by setPid; 0 means none, and killGameProcess resets
     * it to 0.
     */
    private int pid;

    public static String processName = "yx.parrot.im:game";

    public static String GAME_PID_KEY = "gamePid";

    public static String END_COCOS_RESULT_KEY = "endCocosResult";

    /**
     * User id recorded when the game was prepared; a mismatch with the signed-in user counts as
     * another game running.
     */
    private String ownerId;

    public static GameLauncher getInstance() {
        if (instance == null) {
            instance = new GameLauncher();
        }
        return instance;
    }

    public void release() {
        GameResources.release();
    }

    /**
     * 初始化游戏
     * @return 是否有其他的游戏在运行
     */
    public boolean prepareLaunch(Context context, SimpleGameInfo simpleGameInfo) {
        if (simpleGameInfo == null) {
            return false;
        }
        // When true, only the dialog is shown and nothing is recorded; the caller must not launch.
        if (isOtherGameRunning(simpleGameInfo.getGameId())) {
            showRunningGameDialog(context);
            return true;
        } else {
            // Otherwise the game and the signed-in user are recorded before any launch starts, so
            // later checks compare against them.
            setGameInfo(simpleGameInfo);
            setOwnerId(String.valueOf(AccountManager2.getInstance().getUserId()));
            return false;
        }
    }

    public void setPid(int pid) {
        this.pid = pid;
    }


    /**
     * Registers the owner on GameAuthManager, then asks for authorization. The reply is stored on
     * GameAuthManager before branching: an authorized reply goes straight to fetchUserInfo, and
     * any other reply first has the user confirm in an auth dialog.
     */
    public <T> void requestGameAuth(Context context, String ownerId, ResultCallback2<T> callback) {
        GameAuthManager.getInstance().setRequestType(0);
        GameAuthManager.getInstance().setOwnerId(ownerId);
        ClientInfo clientInfo = new ClientInfo(GameAuthManager.getInstance().getClientId(), AuthTypes.Client.Platform.ANDROID, AuthTypes.Client.Scope.SHARING);
        MessageDispatchFacade.getInstance().dispatch(clientInfo, new MessageListener() {
            @Override
            public void onMessage(final BaseMessage message) {
                AuthResponse response = (AuthResponse) message;
                GameAuthManager.getInstance().setAuthResponse(response);
                if (response.isAuthorized()) {
                    fetchUserInfo(ownerId, callback);
                } else {
                    showAuthDialog(context, ownerId, callback);
                }
            }
        });
    }

    /**
     * Asks for an access token, then opens TradingActivity with the reply's token and open id
     * under request code 1; a null reply starts nothing.
     */
    public void startTrading(final Activity activity, final String ownerId, final String gameName) {
        GameAuthManager.getInstance().setRequestType(2);
        GameAuthManager.getInstance().setOwnerId(ownerId);
        ClientInfo clientInfo = new ClientInfo(GameAuthManager.getInstance().getClientId(), AuthTypes.Client.Platform.ANDROID, AuthTypes.Client.Scope.SHARING);
        MessageDispatchFacade.getInstance().dispatch(clientInfo, new MessageListener() {
            @Override
            public void onMessage(final BaseMessage message) {
                AuthResponse response = (AuthResponse) message;
                if (response != null) {
                    activity.startActivityForResult(TradingActivity.getStartIntent(activity, gameName, response.getAccessToken(), response.getOpenId()), 1);
                }
            }
        });
    }


    /**
     * The reply content is not read: the order from orderJson is created as soon as any reply
     * arrives.
     */
    public <T> void requestPay(final String ownerId, final String orderJson, final ResultCallback2<T> callback) {
        GameAuthManager.getInstance().setRequestType(3);
        GameAuthManager.getInstance().setOwnerId(ownerId);
        ClientInfo clientInfo = new ClientInfo(GameAuthManager.getInstance().getClientId(), AuthTypes.Client.Platform.ANDROID, AuthTypes.Client.Scope.SHARING);

        MessageDispatchFacade.getInstance().dispatch(clientInfo, new MessageListener() {
            @Override
            public void onMessage(final BaseMessage message) {
                createOrder(orderJson, callback);
            }
        });
    }


    /**
     * Shows a loading dialog on the UI thread while the share info is authorized, then opens the
     * share screen with the game data attached.
     */
    public void shareGame(final Activity activity, String title, String gameId, String gameUrl) {
        ThreadUtils.runOnUiThread(() -> {
            LoadingDialog.show(activity, R.string.webload_title_loading, true, false);
        });
        final GameInfo gameInfo = new GameInfo();
        gameInfo.setShareType(1);
        gameInfo.setGameId(gameId);
        gameInfo.setGameUrl(gameUrl);
        gameInfo.setTitle(title);
        gameInfo.setPackageName("yx.parrot.im");
        gameInfo.setInnerGame(true);  //游戏标识
        ShareInfo shareInfo = ShareInfoParser.parseShareInfo(gameUrl);
        // Uses an empty share title when the URL yields no share info.
        gameInfo.setShareTitle(shareInfo == null ? "" : shareInfo.getTitle());

        ClientInfo clientInfo = new ClientInfo(gameInfo.getClientId(), AuthTypes.Client.Platform.ANDROID, AuthTypes.Client.Scope.SHARING);

        // The dialog is dismissed through runOnUiThread, the same way it was shown, and the reply
        // is attached to the shared data before the share activity starts.
        MessageDispatchFacade.getInstance().dispatch(clientInfo, message -> {
            ThreadUtils.runOnUiThread(() -> {
                LoadingDialog.dismiss();
            });
            gameInfo.setAuthResponse((AuthResponse) message);

            Intent i = new Intent();
            // Text and title extras are added only when they are non-empty.
            if (!TextUtils.isEmpty(gameInfo.getShareText())) {
                i.putExtra("INTENT_OUT_INTENT_TEXT", gameInfo.getShareText());
            }
            if (!TextUtils.isEmpty(gameInfo.getShareTitle())) {
                i.putExtra("INTENT_OUT_INTENT_TITLE", gameInfo.getShareTitle());
            }
            i.putExtra("INTENT_OUT_INTENT_SHARE_INNER_GAME", gameInfo.isInnerGame());
            i.putExtra("SHARE_DATA", gameInfo);
            i.setClass(activity, ToShareLaunchActivity.class);
            activity.startActivity(i);
        });
    }

    /**
     * True when a different game is recorded, or when the recorded owner is not the signed-in
     * user. Example: recorded game g1 and request g2 gives true; the same game with owner 5 while
     * user 7 is signed in also gives true; nothing recorded gives false.
     */
    private boolean isOtherGameRunning(String appId) {
        boolean running = false;
        if (gameInfo != null && !appId.equals(gameInfo.getGameId())) {
            running = true;
        }
        if (!StringUtils.isEmpty(ownerId) && !ownerId.equals(String.valueOf(AccountManager2.getInstance().getUserId()))) {
            running = true;
        }
        return running;
    }

    /**
     * Offers only a confirm button, which stops the running game; dismissing the dialog leaves
     * that game running, and the new game must be launched again afterwards.
     */
    private void showRunningGameDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("您有其他游戏正在运行，点击确定关闭该游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                stopGame(context);
            }
        }).create().show();
    }

    public void stopGameIf(Context context, boolean condition) {
        if (condition) {
            stopGame(context);
        }
    }

    /**
     * Notifies the floating view first, then kills the process and clears the recorded game and
     * owner.
     */
    public void stopGame(Context context) {
        FloatingViewController.sendAction(context, 3);
        killGameProcess();
    }

    /**
     * 只杀进程
     */
    public void killGameProcess() {
        // Clearing the game and owner lets the next prepareLaunch pass without the running-game
        // dialog.
        if (gameInfo != null) {
            setGameInfo((SimpleGameInfo)null);
        }
        if (!StringUtils.isEmpty((CharSequence)ownerId)) {
            setOwnerId(null);
        }

        // Kills only a pid supplied by setPid, then resets it so that a second call does nothing.
        if (pid > 0) {
            android.os.Process.killProcess(pid);
            pid = 0;
        }
    }

    /**
     * Kills the game process whenever appId is non-empty and any game is recorded.
     */
    public void stopGameIfDifferent(String appId) {
        if (!StringUtils.isEmpty((CharSequence)appId) && gameInfo != null) {
            killGameProcess();
        }
    }

    /**
     * Does nothing without a recorded game. If the floating view service is running, only an
     * action is sent to it; otherwise the game screen is started again, but only when the game's
     * downloaded file still exists.
     */
    public void resumeGame(Context context) {
        if (gameInfo == null) {
            return;
        }
        if (AppUtils.isServiceRunning(context, CustomFloatingViewService.class.getName())) {
            FloatingViewController.sendAction(context, 5);
        } else {
            DownloadTask task = NotificationFacade.getInstance().getDownloadTask(gameInfo.getGameId());
            if (task != null && new File(task.getFilePath()).exists()) {
                Intent gameIntent = GameScreenActivity.getGameIntent(ShanliaoApplication.getSharedContext(), gameInfo);
                // NEW_TASK is needed because the start uses the application context rather than an
                // activity.
                gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ShanliaoApplication.getSharedContext().startActivity(gameIntent);
            }
        }
    }

    private void setGameInfo(SimpleGameInfo simpleGameInfo) {
        this.gameInfo = simpleGameInfo;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Maps server game data to SimpleGameInfo; auth status 1 becomes true, and the orientation is
     * passed as its numeric value.
     */
    public void launchFromGameData(final Activity activity, GameAppItem gameData, String ownerId) {
        launchGame(activity, new SimpleGameInfo(gameData.getGameId(), gameData.getName(), ownerId, gameData.getAuthStatus() == 1,
            gameData.getEngine(), gameData.getOrientation().getValue(), gameData.getAppUrl(), gameData.getAppOutLink()));
    }

    /**
     * Stops when another game is running, since the dialog is already shown, or when
     * AppUtils.checkInterval returns false for the launchGame key with a 1000 ms interval.
     * prepareLaunch has already recorded the game by then, even when the launch is throttled. Web
     * games open their outside link, HTML5 games open the local index, Cocos games open
     * GameScreenActivity, and other engines launch nothing.
     */
    public void launchGame(final Activity activity, final SimpleGameInfo simpleGameInfo) {
        if (getInstance().prepareLaunch(activity, simpleGameInfo)) {
            return;
        }
        if (!AppUtils.checkInterval(1000L, "launchGame")) {
            ToastUtils.show(activity, R.string.game_is_launching_please_wait);
            return;
        }
        // Web games are checked before the engine switch; the outside link gets a scheme, becomes
        // the app URL, and the result returns under request code 3.
        if (isWebGame(simpleGameInfo)) {
            Intent intent = new Intent(activity, GameWebActivity.class);
            simpleGameInfo.setAppUrl(toFullUrl(simpleGameInfo.getAppOutLink()));
            intent.putExtra("EXTRA_SIMPLE_GAME_INFO", simpleGameInfo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 3);
            return;
        }

        switch (simpleGameInfo.getGameType()) {
            case HTML5:
                Intent intent = new Intent(activity, GameWebActivity.class);
                // The local index is used as a file URL when it exists; otherwise the bare path is
                // passed on.
                final String indexPath = getWebIndexPath(simpleGameInfo.getGameId());
                simpleGameInfo.setAppUrl(new File(indexPath).exists() ? "file://" + indexPath : indexPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXTRA_SIMPLE_GAME_INFO", simpleGameInfo);
                activity.startActivityForResult(intent, 3);
                break;
            case COCOS:
                // Both API branches start the same intent under request code 2 and differ only in
                // the transition: a fade from API 21 on, a slide before it.
                if (Build.VERSION.SDK_INT >= 21) {
                    Intent gameIntentL = GameScreenActivity.getGameIntent(activity, simpleGameInfo);
                    gameIntentL.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivityForResult(gameIntentL, 2);
                    activity.overridePendingTransition(R.anim.fade, R.anim.my_alpha_action);
                } else {
                    Intent gameIntent = GameScreenActivity.getGameIntent(activity, simpleGameInfo);
                    gameIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivityForResult(gameIntent, 2);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            default:
                break;
        }
    }

    private String toFullUrl(String url) {
        if (!AvatarUrlHelper.hasScheme(url)) {
            return "http://" + url;
        }
        return url;
    }

    /**
     * Does nothing with a null context, in which case the callback is never called. The icon URL
     * is the file server URL followed by the app's icon path. Confirm fetches the user info, and
     * cancel reports error -99 with an empty message.
     */
    private <T> void showAuthDialog(Context context, String ownerId, ResultCallback2<T> callback) {
        if (context != null) {
            AuthDialog dlg = new AuthDialog(context, ServerEnvironment.getInstance().getServerConfig().getFileServer().getUrl() + GameAuthManager.getInstance().getAppInfo().getIconPath(),
                GameAuthManager.getInstance().getAppInfo().getAppName());
            dlg.setMessage(context.getString(R.string.alertdialog_onlymessage_auth_info, GameAuthManager.getInstance().getAppInfo().getAppName()));
            dlg.setCancelable(false);
            dlg.setOnConfirmListener(view -> {
                fetchUserInfo(ownerId, callback);
            });
            dlg.setOnCancelListener(view -> {
                callback.onError(-99, "");
            });
            dlg.show();

        }
    }

    /**
     * Dispatches a userinfo status request for the owner. Result code 0 passes the raw reply
     * message as the result with code 0; any other code goes to onError with that code and the
     * message's text.
     */
    private <T> void fetchUserInfo(String ownerId, ResultCallback2<T> callback) {
        ClientStatus clientStatus = new ClientStatus(ownerId, "userinfo", "");
        MessageDispatchFacade.getInstance().dispatch(clientStatus, new MessageListener() {
            @Override
            public void onMessage(final BaseMessage message) {
                if (message.getResultCode() == 0) {
                    // 结果类型与 T 无关，按原始类型回调
                    ((ResultCallback2) callback).onResult(0, message);
                } else {
                    callback.onError(message.getResultCode(), message.toString());
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private <T> void createOrder(String orderJson, ResultCallback2<T> callback) {
        // app_id, callback_url, option and amount are required, and remark defaults to empty. A
        // missing key or bad JSON goes to onError with code -1.
        try {
            JSONObject object = new JSONObject(orderJson);
            final String appId = object.getString("app_id");
            final String callbackUrl = object.getString("callback_url");
            final String option = object.getString("option");
            final String remark = object.optString("remark");
            // Amount is read as a string and then parsed, so a value such as 12.5 fails with
            // NumberFormatException and reaches onError.
            final long amount = Long.parseLong(object.getString("amount"));
            // onResult always gets code 0; the pay result code appears only inside the returned
            // JSON, as resultCode.
            MessageSendFacade.getInstance().pay(new MessageListener() {
                @Override public void onMessage(final BaseMessage message) {
                    String json = buildOrderJson(appId, callbackUrl, option, remark, amount, message.getResultCode());
                    // 结果类型与 T 无关，按原始类型回调
                    ((ResultCallback2) callback).onResult(0, json);
                }
            }, appId, callbackUrl, option, remark, amount);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            callback.onError(-1, e.toString());
        }
    }

    /**
     * Echoes the order fields plus the pay result code as one JSON object, and returns an empty
     * string if building the object fails.
     */
    private String buildOrderJson(String appId, String callbackUrl, String option, String remark, long amount,
        int resultCode) {
        String json = "";
        try {
            JSONObject object = new JSONObject();
            object.put("app_id", appId);
            object.put("callback_url", callbackUrl);
            object.put("option", option);
            object.put("remark", remark);
            object.put("amount", amount);
            object.put("resultCode", resultCode);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** True when the game starts without a download: a web game, or one unpacked in its folder. */
    public boolean isGameInstalled(GameAppItem gameAppItem) {
        // The folder is the game dir followed by the app id and a separator; its existence alone
        // counts as installed.
        return isWebGameData(gameAppItem)
            || new File(CacheManager.getInstance().getGameDir() + gameAppItem.getAppId() + File.separator).exists();
    }

    /**
     * A web game has no package URL, does have an outside link, and uses the HTML5 engine; an
     * HTML5 game with a package URL is not a web game.
     */
    public boolean isWebGameData(GameAppItem gameAppItem) {
        return StringUtils.isEmpty(gameAppItem.getAppUrl())
            && !StringUtils.isEmpty(gameAppItem.getAppOutLink())
            && gameAppItem.getEngine() == GameEngine.HTML5;
    }

    /**
     * Same test as isWebGameData, applied to a SimpleGameInfo.
     */
    public boolean isWebGame(SimpleGameInfo gameInfo) {
        return StringUtils.isEmpty(gameInfo.getAppUrl())
            && !StringUtils.isEmpty(gameInfo.getAppOutLink())
            && gameInfo.getGameType() == GameEngine.HTML5;
    }

    /**
     * Example: a game dir of /games/ and id 42 give /games/42/web-mobile/index.html; the id is
     * appended to the dir with no separator added in between.
     */
    public String getWebIndexPath(String gameId) {
        String gamepath = CacheManager.getInstance().getGameDir() + gameId + File.separator;
        String realPath = gamepath + "web-mobile/index.html";
        return realPath;
    }
}
