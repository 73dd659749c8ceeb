/*
 * Shows a remove target in its own application panel window while a floating view is dragged, and
 * reports when the drag ends over that target. As a MoveListener it gets onBoundsChanged for each
 * drag step: this attaches the panel when needed, tests the dragged view's bounds against
 * removeRect and switches the hint text. onViewMoved, on release, notifies the ViewClickListener
 * if the last test passed, then detaches the panel after a delayed out-animation. The removable
 * and removedByDrag flags carry state from the drag updates to the release and on into the delayed
 * removal callbacks.
 */
package yx.parrot.im.chat.globalaudio.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.util.ThreadUtils;

import yx.parrot.im.R;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.type.GlobalAudioTypes;
import parrot.im.utils.AppUtils;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import yx.parrot.im.widget.floatingview.MoveListener;
import yx.parrot.im.widget.floatingview.ViewClickListener;

public class FloatRemoveView extends FrameLayout implements MoveListener {

    private Context context;

    private final WindowManager windowManager;

    private ViewClickListener listener;

    /**
     * Written by each onBoundsChanged and read by onViewMoved on release, so it always reflects
     * the last drag position that was tested.
     */
    private volatile boolean removable = false;//标识是否可删除

    /**
     * Drop zone in screen pixels, rebuilt by updateRemoveRect each time the panel is laid out; it
     * is not the same size as the 130 dp square that is drawn.
     */
    private Rect removeRect = new Rect();

    private String tag = FloatRemoveView.class.getSimpleName();

    private View removeLayout;
    private ImageView removeIcon;
    private TextView removeText;
    private View clickArea;

    /**
     * Taken from the activity at attach time and later used to remove the view; while it is null,
     * removeFromWindow only returns false.
     */
    private WindowManager attachedWindowManager;
    private WindowManager.LayoutParams layoutParams;

    private final DisplayMetrics displayMetrics;

    /**
     * Set when the drag ends over the target, so removeFromWindow still schedules the
     * out-animation and removal while isAttachedToWindow is false; cleared by the delayed removal.
     */
    private boolean removedByDrag = false;

    public FloatRemoveView(Context context) {
        super(context);

        this.context = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        // layoutRemoveView reads the display from AppUtils.getTopActivity(), so a top activity
        // must exist when this view is constructed.
        init();
    }

    public void setEvent(ViewClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        View v = inflate(context, R.layout.layout_float_remove, this);
        removeLayout = v.findViewById(R.id.rlFloatRemove);
        removeIcon = v.findViewById(R.id.ivRemoveIcon);
        removeText = v.findViewById(R.id.tvRemoveText);
        clickArea = v.findViewById(R.id.vClickArae);
    }

    private void init() {
        initViews();
        layoutRemoveView();
    }

    /**
     * The top margin puts the 130 dp square's bottom on the display height: with heightPixels 1920
     * and density 3, h is 390 and the margin is 1530. size.y is used only when heightPixels is 0.
     * It also rebuilds layoutParams, which attachToWindow hands to addView.
     */
    private void layoutRemoveView() {
        Activity topActivity = AppUtils.getTopActivity();

        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }

        final int hh = displayMetrics.heightPixels;

        Display display = topActivity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);

        final int h = MediaViewUtils.dpToPx(130.0F);
        int marginBottom = hh > 0 ?
                Math.abs(hh - h)
                : Math.abs(size.y - h);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window fills the full screen height at the right edge and is only as wide as its
        // content.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        // Because the panel is not focusable and not touch-modal, touches outside it reach the
        // windows behind, so the drag in progress keeps its events.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(h, h);
        rll.topMargin = marginBottom;
        removeLayout.setLayoutParams(rll);

        LogUtil.debug(tag + " : size = " + size + " , realSize = " + realSize + " , marginBottom = " + marginBottom + " , height = " + hh);

        updateRemoveRect(size.y);
    }

    /**
     * Covers the rightmost 120 dp and the lowest 100 dp above the given height; with width 1080,
     * density 3 and height 1920 this is (720, 1620, 1080, 1920).
     */
    private void updateRemoveRect(int height) {
        int screenWidth = ScreenUtils.getScreenWidth();
        int rW = MediaViewUtils.dpToPx(120.0F);
        int rH = MediaViewUtils.dpToPx(100.0F);
        removeRect.set(screenWidth - rW, height - rH , screenWidth, height);
    }

    /**
     * Runs on every drag step but attaches only once per showing. isAttachedToWindow exists only
     * from KitKat on, so older versions check for a parent instead.
     */
    public void ensureAttached() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!isAttachedToWindow()) {
                attachToWindow();
            }
        }
        else {
            if (getParent() == null) {
                attachToWindow();
            }
        }
    }

    private void attachToWindow() {
        try {
            // Any exception in here, from a null activity or from addView, is logged and the view
            // stays detached; the next drag step will try again.
            if (!isAttachedToWindow() && getParent() == null) {
                Activity activity = AppUtils.getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    activity = AppUtils.getLastActivity();
                }

                // Lays out again before each attach so the margins and drop zone follow the
                // current display size.
                layoutRemoveView();

                attachedWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                attachedWindowManager.addView(this, layoutParams);
                animateIn();
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    /**
     * Returns true only when a removal was scheduled while attached. The removal is asynchronous:
     * out-animation after 100 ms, then removeView after another 100 ms, with attachment checked
     * again at each step. It returns false if the view was never attached, is not attached on
     * KitKat or later (even if a removal after a drag is still scheduled), or if the pre-KitKat
     * path throws.
     */
    public boolean removeFromWindow() {
        boolean successRemove = true;
        if (attachedWindowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (isAttachedToWindow()) {
                    ThreadUtils.postDelayed(() -> {
                        animateOut();
                        // Attachment is checked again after each delay because the view may already
                        // have left the window, by a removal scheduled just before this one.
                        // WindowManager.removeView throws for a view it does not hold.
                        if (isAttachedToWindow()) {
                            ThreadUtils.postDelayed(() -> {
                                if (isAttachedToWindow()) {
                                    attachedWindowManager.removeView(this);
                                }
                                removedByDrag = false;
                            }, 100);
                        }
                    }, 100);

                } else {
                    // After a release over the target, the same two-step removal is still
                    // scheduled even though the view does not report itself as attached.
                    if (removedByDrag) {
                        ThreadUtils.postDelayed(() -> {
                            animateOut();
                            if (isAttachedToWindow()) {
                                ThreadUtils.postDelayed(() -> {
                                    if (isAttachedToWindow()) {
                                        attachedWindowManager.removeView(this);
                                    }
                                    removedByDrag = false;
                                }, 100);
                            }
                        }, 100);
                    }
                    successRemove = false;
                }
            } else {
                try {
                    if (getParent() != null) {
                        animateOut();
                        // Before KitKat the out-animation starts at once and removeViewImmediate
                        // follows 100 ms later.
                        ThreadUtils.postDelayed(() -> attachedWindowManager.removeViewImmediate(this), 100);
                    }
                } catch (Exception e) {
                    successRemove = false;
                }
            }
        } else {
            successRemove = false;
        }
        return successRemove;
    }

    private void animateIn() {
        removeLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.float_remove_in));
    }

    private void animateOut() {
        removeLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.float_remove_out));
    }

    @Override
    public void onDurationChanged(long duration) {

    }

    @Override
    public void onBoundsChanged(Rect start, View dragView) {
        // When isRemovable is false, the panel is neither attached nor updated, and removable
        // keeps its previous value.
        if (isRemovable(dragView)) {
            ensureAttached();
            if (clickArea != null && removeText != null) {
                // Example with removeRect (720, 1620, 1080, 1920): the threshold is
                // sqrt(150)+sqrt(180), about 25.7; a dragged view ending at right 1000 and bottom
                // 1800 gives sqrt(80)+sqrt(120), about 19.9, so it is removable. Once sr passes ir
                // the square root is NaN and the comparison is false, so the two edge clauses
                // decide.
                int sr = Math.abs(start.right), sb = Math.abs(start.bottom),
                        ir = Math.abs(removeRect.right), ib = Math.abs(removeRect.bottom),
                        il = Math.abs(removeRect.left), it = Math.abs(removeRect.top);

                // the dragged view counts as over the remove area when it is close to its bottom right corner or inside it
                removable = Math.sqrt((ib - it) * 0.5) + Math.sqrt((ir - il) * 0.5)
                        > Math.sqrt(ir - sr) + Math.sqrt(ib - sb)
                        || ((sr > ir && sb >= it)
                        || (sb > ib && sr > il) );

                if (removable) {
                    removeText.setText(R.string.release_to_remove);
                } else {
                    removeText.setText(R.string.pull_to_remove);
                }
            }
        }
    }

    /**
     * On release, a positive test hands the dragged view to the listener through onViewClicked and
     * marks the removal as done by drag; in both branches the panel is then hidden.
     */
    @Override
    public void onViewMoved(View dragView) {
        if (removable) {
            LogUtil.debug(tag + " onMoveEnd------------" + dragView.getClass().getName());
            if (listener != null) {
                listener.onViewClicked(dragView);
            }
            removedByDrag = true;
            removable = false;
            removeFromWindow();
        } else {
            removeFromWindow();
        }
    }

    /**
     * Returns false only in one case: the dragged view is a FloatContainer whose first child is an
     * AudioFloatView, the talk type is GROUP_TALK, and isCloseHidden() is false. Every other view
     * returns true.
     */
    private boolean isRemovable(View dragView) {
        if (dragView != null && dragView instanceof FloatContainer) {
            FloatContainer fcv = (FloatContainer) dragView;
            if (fcv.getChildCount() > 0) {
                View child = fcv.getChildAt(0);
                if (child instanceof AudioFloatView) {
                    AudioFloatView afv = (AudioFloatView) child;
                    if (GlobalAudioTypes.TalkType.GROUP_TALK == GlobalAudioController.getInstance().getTalkType()) {
                        return afv.isCloseHidden();
                    }
                }
            }
        }
        return true;
    }
}
