/*
 * Runs the floating game icon as a started service. onStartCommand takes a SimpleGameInfo from the
 * intent and registers a local broadcast receiver. When FloatingViewController.canShow allows, it
 * builds a controller whose params come from default shared preferences. After that, control
 * arrives two ways: FloatReceiver turns EXTRA_ACTION_TYPE broadcasts into show, collapse, close or
 * open steps, and the controller calls back through FloatingServiceCallback when the icon is
 * dismissed or restored. gameInfo and floatingView are the shared state; close paths end in
 * stopSelf, and onDestroy unregisters the receiver and removes the window.
 */
package yx.parrot.im.widget.floatingview;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanvevo.facade.api.NotificationFacade;
import com.lanvevo.facade.data.file.download.DownloadTask;
import com.brinoro.model.GameEngine;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;

import java.io.File;

import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.GameScreenActivity;
import yx.parrot.im.game.SimpleGameInfo;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.setting.myself.help.GameWebActivity;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;

public class CustomFloatingViewService extends Service implements FloatingServiceCallback {

    private static final String logTag = CustomFloatingViewService.class.getName();
    /**
     * Null until showFloatingView runs, and set back to null in onDestroy; onStartCommand and the
     * show broadcast treat null as "no window added yet".
     */
    private FloatingViewController floatingView;
    private FloatReceiver floatReceiver;
    /**
     * Game from the most recent start intent that carried one; the open path launches it and the
     * close-by-id broadcasts compare against its id.
     */
    private SimpleGameInfo gameInfo;

    static String getTag() {
        return logTag;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Early exits keep START_STICKY. Only a start that actually adds the window returns
        // START_REDELIVER_INTENT, so a restart after the process is killed gets the game info
        // back.
        final int result = START_STICKY;

        // A sticky restart delivers a null intent, and an intent without the extra also yields
        // null; both return at once and leave the earlier gameInfo and window untouched.
        SimpleGameInfo simpleGameInfo = intent == null ? null : (SimpleGameInfo) intent.getParcelableExtra("EXTRA_SIMPLE_GAME_INFO");
        if (simpleGameInfo == null) {
            return result;
        } else {
            gameInfo = simpleGameInfo;
        }

        // A second start while the icon exists only swaps the icon image to the new game; the
        // window and receiver are reused.
        if (floatingView != null) {
            floatingView.setActiveImageUrl(gameInfo.getIconUrl());
            return result;
        }

        // Registered before the canShow test, so a later action-1 broadcast can still create the
        // window through FloatReceiver when the app was in the background or the game screen was
        // on top at start.
        registerFloatReceiver();
        if (!FloatingViewController.canShow(this)) {
            return result;
        }

        showFloatingView();

        return START_REDELIVER_INTENT;
    }

    private void showFloatingView() {
        // If no WindowManager is returned, metrics keep their zero fields, and buildParams uses
        // those for the start position.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }

        floatingView = new FloatingViewController(this, this);
        floatingView.setActiveImageUrl(gameInfo.getIconUrl());
        FloatingViewController.FloatingViewParams params = buildParams(metrics);
        floatingView.show(params);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further broadcasts from reaching the service while it shuts
        // down; hide then removes the window and the viewCloser registration.
        unregisterFloatReceiver();
        if (floatingView != null) {
            floatingView.hide();
            floatingView = null;
        }
        LogUtil.debug(logTag + "FloatingView service has now is closing");
        super.onDestroy();
    }


    /**
     * Reached when the icon is dismissed or a close broadcast matches. It tells the game screen to
     * finish through a local broadcast, kills the game process, and stops the service, whose
     * onDestroy then removes the icon.
     */
    @Override
    public void onCloseRequested() {
        Intent intent = new Intent();
        intent.setAction(GameScreenActivity.INTENT_FORCE_CLOSE_ACTIVITY);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        GameLauncher.getInstance().killGameProcess();
        stopSelf();
    }

    /**
     * Reached when the icon is restored or an action-5 broadcast arrives. Without gameInfo, or
     * without a download task for the game, the service stops itself. If the downloaded file
     * exists, COCOS and HTML5 games are launched into the current activity. If the file is
     * missing, only HTML5 games open in GameWebActivity, and other engines do nothing.
     */
    @Override
    public void onOpenRequested() {
        if (gameInfo != null) {
            DownloadTask downloadTask = NotificationFacade.getInstance().getDownloadTask(gameInfo.getGameId());
            if (downloadTask != null) {
                if (new File(downloadTask.getFilePath()).exists()) {
                    if (gameInfo.getGameType() == GameEngine.COCOS) {
                        // For COCOS the icon collapses only when a launch happened; the HTML5
                        // branch below collapses even when there is no current activity.
                        if (MediaViewUtils.getCurrentActivity() != null) {
                            GameLauncher.getInstance().launchGame(MediaViewUtils.getCurrentActivity(), gameInfo);
                            if (floatingView != null) {
                                floatingView.collapse();
                            }
                        }
                    } else if (gameInfo.getGameType() == GameEngine.HTML5) {
                        if (MediaViewUtils.getCurrentActivity() != null) {
                            GameLauncher.getInstance().launchGame(MediaViewUtils.getCurrentActivity(), gameInfo);
                        }
                        if (floatingView != null) {
                            floatingView.collapse();
                        }
                    }
                } else {
                    if (gameInfo.getGameType() == GameEngine.HTML5) {
                        Intent intent = new Intent(ShanliaoApplication.getSharedContext(), GameWebActivity.class);
                        // Uses the same extra key that onStartCommand reads.
                        intent.putExtra("EXTRA_SIMPLE_GAME_INFO", gameInfo);
                        ShanliaoApplication.getSharedContext().startActivity(intent);
                        if (floatingView != null) {
                            floatingView.collapse();
                        }
                    }
                }

            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    /**
     * The null check makes repeated start commands register the receiver only once.
     */
    private void registerFloatReceiver() {
        if (floatReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("yx.parrot.im.widget.floatingview.service");
            intentFilter.setPriority(0);
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            floatReceiver = new FloatReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(floatReceiver, intentFilter);
        }
    }

    /**
     * floatReceiver keeps its reference after unregistering; only onDestroy calls this.
     */
    private void unregisterFloatReceiver() {
        if (floatReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(floatReceiver);
        }
    }

    /**
     * Builds window params from default shared preferences: shape, margin, physics flag, start
     * position and whether the first move is animated. Preferences that are unset or unknown keep
     * the FloatingViewParams defaults.
     */
    private FloatingViewController.FloatingViewParams buildParams(DisplayMetrics displayMetrics) {
        FloatingViewController.FloatingViewParams params = new FloatingViewController.FloatingViewParams();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        //Styling
        String prefShape = sharedPref.getString("settings_shape", "");
        // Circle gives ratio 1.0 and Rectangle gives 1.4142; any other stored value, including the
        // empty default, keeps the class default of 1.0.
        if ("Circle".equals(prefShape)) {
            params.shapeRatio = 1.0f;
        } else if ("Rectangle".equals(prefShape)) {
            params.shapeRatio = 1.4142f;
        }
        params.overMargin = AppUtils.dpToPx(this, 12.0F);
        params.edgeMargin = 0;
        params.usePhysics = sharedPref.getBoolean("settings_use_physics", true);

        //Initial Position
        boolean savePosition = sharedPref.getBoolean("settings_save_last_position", false);
        // With saved position on, each stored coordinate falls back to Integer.MIN_VALUE from
        // FloatingViewParams, so a missing key passes that value on to the view.
        if (savePosition) {
            int x = params.initialX;
            int y = params.initialY;
            params.initialX = sharedPref.getInt("last_position_x", x);
            params.initialY = sharedPref.getInt("last_position_y", y);
        } else {
            String initX = sharedPref.getString("settings_init_x", "");
            String initY = sharedPref.getString("settings_init_y", "");
            if (!TextUtils.isEmpty(initX) && !TextUtils.isEmpty(initY)) {
                // The settings hold fractions of the screen, offset by an icon size of 48 plus 8
                // times the density. Example: width 1080, density 2.0 and settings_init_x "0.5"
                // give size 64 and x = 540 - 64 = 476. A value that is not a number makes
                // Float.parseFloat throw.
                int size = (int) (48 + 8 * displayMetrics.density);
                int x = (int) (displayMetrics.widthPixels * Float.parseFloat(initX) - size);
                int y = (int) (displayMetrics.heightPixels * Float.parseFloat(initY) - size);
                params.initialX = x;
                params.initialY = y;
            }
        }

        //Extra
        params.animateInitialMove = sharedPref.getBoolean("settings_animation", params.animateInitialMove);

        return params;
    }

    /**
     * Handles the local broadcasts sent by FloatingViewController.sendAction, sendActionWithAppId
     * and sendClose. EXTRA_ACTION_TYPE picks the step; a missing type reads as -1 and matches no
     * case.
     */
    public class FloatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("yx.parrot.im.widget.floatingview.service".equals(intent.getAction())) {
                int type = intent.getIntExtra("EXTRA_ACTION_TYPE", -1);
                switch (type) {
                    case 1:
                        LogUtil.debug(getTag() + "FloatView ：" + " receive broadcast : action show");
                        // An existing window is shown or hidden according to canShow. Otherwise a
                        // window is created only when canShow passes, using the gameInfo from the
                        // last start.
                        if (floatingView != null) {
                            floatingView.updateVisibility();
                        } else if (FloatingViewController.canShow(context)) {
                            showFloatingView();
                        }
                        break;
                    case 2:
                        LogUtil.debug(getTag() + "FloatView ：" + " receive broadcast : action hide");
                        if (floatingView != null) {
                            floatingView.collapse();
                        }
                        break;
                    case 3:
                        LogUtil.debug(getTag() + "FloatView ：" + " receive broadcast : action close");
                        String id = intent.getStringExtra("EXTRA_CLOSE_ID");
                        // An empty or missing id closes whatever game is shown; a non-empty id
                        // closes only when it equals the current game's id.
                        if (StringUtils.isEmpty(id)) {
                            onCloseRequested();
                        } else if (id.equals(gameInfo.getGameId())) {
                            onCloseRequested();
                        }
                        break;
                    case 4:
                        // Same match as close by id, but an empty app id does nothing instead of
                        // closing.
                        String appId = intent.getStringExtra("EXTRA_APP_ID");
                        if (!StringUtils.isEmpty(appId) && appId.equals(gameInfo.getGameId())) {
                            onCloseRequested();
                        }
                        break;
                    case 5:
                        onOpenRequested();
                        break;
                }
            }
        }
    }
}
