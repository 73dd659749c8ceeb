/*
 * Owns one floating icon window. show builds a FloatingView from FloatingViewParams, adds it to
 * the WindowManager, and wires it to the shared FloatingViewManager for drag events and clicks.
 * The view's dismiss and restore events arrive through FloatingViewListener and are passed on to
 * the service as close and open requests. Static helpers start the service with a game and send it
 * action broadcasts on the local action string its receiver filters on. canShow decides visibility
 * from whether the app is in the foreground and the game screen is not on top.
 */
package yx.parrot.im.widget.floatingview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import yx.parrot.im.chat.globalaudio.permission.AudioPlaybackChecker;
import yx.parrot.im.game.GameLauncher;
import yx.parrot.im.game.GameScreenActivity;
import yx.parrot.im.game.SimpleGameInfo;
import yx.parrot.im.mainview.ShanliaoApplication;

public class FloatingViewController implements FloatingViewListener {

    private static final String logTag = FloatingViewController.class.getSimpleName();

    private final Context context;
    private final FloatingServiceCallback callback;
    private FloatingView floatingView;
    private final Resources resources;
    private final WindowManager windowManager;
    private final DisplayMetrics metrics;
    private final Rect dragBounds;
    private final Rect displayBounds;

    /**
     * Stored so that a url set before show, or before a re-show, is applied to each new view.
     */
    private String activeImageUrl;
    private boolean isDragging;
    private int snapMode;
    private final Rect safeInsets;

    public FloatingViewController(Context context, FloatingServiceCallback callback) {
        this.context = context;
        this.resources = context.getResources();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.metrics = new DisplayMetrics();
        this.callback = callback;
        this.dragBounds = new Rect();
        this.displayBounds = new Rect();
        this.isDragging = false;
        this.snapMode = 3;
        this.safeInsets = new Rect();
    }

    /**
     * Dismissing the icon becomes a close request; with the service as callback, this stops the
     * game and the service.
     */
    @Override
    public void onDismissed() {
        if (callback != null) {
            callback.onCloseRequested();
        }
    }

    /**
     * Restoring the icon becomes an open request that relaunches the game.
     */
    @Override
    public void onRestored() {
        if (callback != null) {
            callback.onOpenRequested();
        }
    }

    /**
     * Displays the FloatingView.
     *
     * @param params The FloatingViewParams to be used
     */
    public void show(FloatingViewParams params) {
        // A second call to show removes the old window first, so each controller has at most one
        // attached view.
        if (floatingView != null) {
            hide();
            floatingView = null;
        }

        FloatingView floatingView = new FloatingView(context);

        // Drag events go to the manager's relay, which forwards them to its shared
        // FloatRemoveView.
        floatingView.setMoveEvent(FloatingViewManager.getInstance().getMoveListener());

        if (activeImageUrl != null) {
            floatingView.setActiveImageUrl(activeImageUrl);
        }

        floatingView.setmEventListener(this);
        floatingView.setInitCoords(params.initialX, params.initialY);
        floatingView.setShape(params.shapeRatio);
        floatingView.setOverMargin(params.overMargin);
        floatingView.setAnimateInitialMove(params.animateInitialMove);
        floatingView.setSafeInsetRect(safeInsets);

        // The view is added before it is stored and before viewCloser is registered, so if addView
        // throws, the field stays null after the removal above.
        windowManager.addView(floatingView, floatingView.getWindowLayoutParams());
        this.floatingView = floatingView;

        // Registered here and removed in removeView, so a click relayed by the manager dismisses
        // this view through viewCloser.
        FloatingViewManager.getInstance().addViewListener(viewCloser);
    }

    /**
     * Removes the FloatingView.
     */
    public void hide() {
        // Does nothing when show has never run.
        if (floatingView != null) {
            removeView(floatingView);
        }
    }

    /**
     * Removes a view from the WindowManager.
     *
     * @param view The view to be removed
     */
    private void removeView(View view) {
        // The listener is removed before the window, so the registration is gone even when
        // removeViewImmediate throws IllegalArgumentException for a view that is not attached.
        try {
            FloatingViewManager.getInstance().removeViewListener(viewCloser);
            windowManager.removeViewImmediate(view);
        } catch (IllegalArgumentException e) {
            //do nothing
        }
    }

    /**
     * Sets the FloatingView's active image's url.
     *
     * @param activeImageUrl The url of the active image to be set
     */
    public void setActiveImageUrl(String activeImageUrl) {
        // A null url is ignored and the last one kept; a non-null url is stored for the next show
        // and pushed to a live view at once.
        if (activeImageUrl != null) {
            this.activeImageUrl = activeImageUrl;
            if (floatingView != null) {
                floatingView.setActiveImageUrl(this.activeImageUrl);
            }
        }
    }

    /**
     * Unlike collapse, this may show the view again, deciding from canShow at the moment of the
     * call.
     */
    public void updateVisibility() {
        if (floatingView != null) {
            if (canShow(context)) {
                floatingView.showView();
            } else {
                floatingView.hideView();
            }
        }
    }

    /**
     * Hides the view but keeps its window, so updateVisibility can bring it back.
     */
    public void collapse() {
        if (floatingView != null) {
            floatingView.hideView();
        }
    }

    /**
     * Sends a broadcast with the given action type to the floating view service.
     *
     * @param context    The context used to send the broadcast
     * @param actionType The action type
     */
    public static void sendAction(Context context, int actionType) {
        Intent intent = new Intent();
        // Must match the filter in CustomFloatingViewService.registerFloatReceiver; the broadcast
        // is local, so only receivers in this process get it.
        intent.setAction("yx.parrot.im.widget.floatingview.service");
        intent.putExtra("EXTRA_ACTION_TYPE", actionType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Sends a broadcast with the given action type and app id to the floating view service.
     *
     * @param context    The context used to send the broadcast
     * @param actionType The action type
     */
    public static void sendActionWithAppId(Context context, int actionType, String appId) {
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.widget.floatingview.service");
        intent.putExtra("EXTRA_ACTION_TYPE", actionType);
        intent.putExtra("EXTRA_APP_ID", appId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Asks the launcher to stop a game whose id differs, then sends action 3 with EXTRA_CLOSE_ID;
     * the service closes only if that id matches its game or is empty.
     */
    public static void sendClose(Context context, String id) {
        GameLauncher.getInstance().stopGameIfDifferent(id);
        Intent intent = new Intent();
        intent.setAction("yx.parrot.im.widget.floatingview.service");
        intent.putExtra("EXTRA_ACTION_TYPE", 3);
        intent.putExtra("EXTRA_CLOSE_ID", id);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @SuppressLint("NewApi")
    public static void startIfSupported(Activity activity, SimpleGameInfo gameInfo) {
        // On API 22 and lower the service starts at once. Above that, it starts only when
        // AudioPlaybackChecker.isAllowed passes; otherwise nothing happens.
        if (Build.VERSION.SDK_INT <= 22) {
            startService(activity, gameInfo);
        } else {
            if (AudioPlaybackChecker.isAllowed(ShanliaoApplication.getSharedContext())) {
                startService(activity, gameInfo);
            }
        }
    }

    public static void startService(Activity activity, SimpleGameInfo gameInfo) {
        Intent serviceIntent = new Intent(activity, CustomFloatingViewService.class);
        // The key must match the extra that onStartCommand reads.
        serviceIntent.putExtra("EXTRA_SIMPLE_GAME_INFO", gameInfo);
        activity.startService(serviceIntent);
    }

    /**
     * Using ViewParams to define characteristics and initial position of the FloatingView
     */
    public static class FloatingViewParams {
        public float shapeRatio = 1.0F;
        public int overMargin = 0;
        /**
         * Stays Integer.MIN_VALUE when buildParams finds no position setting, and reaches the view
         * unchanged through setInitCoords.
         */
        public int initialX = Integer.MIN_VALUE;
        public int initialY = Integer.MIN_VALUE;
        @SuppressWarnings("unused")
        int width = -2;
        @SuppressWarnings("unused")
        int height = -2;
        public int edgeMargin = 0;
        public boolean usePhysics = true;
        public boolean animateInitialMove = true;
    }

    /**
     * Dismisses a clicked FloatingView after marking it as closing, and ignores other view types.
     * show and removeView use this same field, so the manager removes the exact instance it added.
     */
    private ViewClickListener viewCloser = view -> {
        if (view instanceof FloatingView) {
            ((FloatingView) view).setIsClosing(true);
            ((FloatingView) view).dismiss();
        }
    };

    /**
     * True only when the app is in the foreground and the top activity is not GameScreenActivity,
     * which keeps the icon off the running game screen.
     */
    public static boolean canShow(Context context) {
        return ShanliaoApplication.isRunningForeground() && !ShanliaoApplication.getTopActivityName(context).equals(GameScreenActivity.class.getName());
    }
}
