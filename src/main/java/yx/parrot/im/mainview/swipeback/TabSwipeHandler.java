/*
 * Turns a horizontal finger drag over a frame of tab pages into a tab switch. onTouchEvent sorts
 * out the gesture and posts messages to this Handler. handleMessage then uses the inner TabPages
 * to place the neighbouring page beside the current one, moves both with the finger, and on
 * release animates them either back or over. Drag state such as the down point, the running offset
 * and the animating flag is shared by the touch path and the message path. So messages must come
 * in order: drag updates, then one release decision, then the settle and cleanup messages posted
 * when the animation ends. Pages are matched to tab indexes by an Integer tag on each child of the
 * container.
 */
package yx.parrot.im.mainview.swipeback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.lanvevo.android.broadcast.BroadcastHelper;
import yx.parrot.im.R;
import yx.parrot.im.mainview.MainTabActivity;
import parrot.im.utils.MediaViewUtils;

public class TabSwipeHandler extends Handler {

    Window window;
    private MainTabActivity activity;
    private FrameLayout hostView;
    private final FrameLayout container;
    private boolean swipeStarted;
    private TabPages tabs;
    /**
     * Total horizontal drag since the down event, in pixels; positive means the finger moved
     * right. It is set back to 0 on each down and after a snap back.
     */
    private float offsetX = 0;//偏移
    private float downX = -1;
    private float downY;
    /**
     * Screen Y of the host view's top edge, captured on each down event.
     */
    private float hostTop;
    /**
     * Largest vertical distance from the down point seen so far in this gesture; the drag counts
     * as horizontal only while the horizontal distance is at least this much.
     */
    private float maxVerticalMove;
    /**
     * Raw X of the previous drag step; dragTo adds the difference from it to offsetX.
     */
    private float lastX;
    /**
     * True from the start of a settle animation until its end handling; while set, onTouchEvent
     * consumes every event and does nothing else.
     */
    private boolean animating;
    /**
     * Refreshed by every onTouchEvent call; TabPages uses it to find the current page and its
     * neighbours.
     */
    private int currentIndex = -1;
    private View loadingView;
    /**
     * While set, move events are consumed without dragging; the next up event clears it.
     */
    public static boolean swiping = false;

    public TabSwipeHandler(final Window window, FrameLayout container, MainTabActivity activity) {
        this.window = window;
        this.container = container;
        this.activity = activity;
        hostView = container;
        tabs = new TabPages();
    }

    public boolean isSwipeStarted() {
        return swipeStarted;
    }

    /**
     * Returns true when the event belongs to a started swipe or an animation is running, so the
     * caller can consume it. A down event outside an animation returns false, so it still reaches
     * other views.
     */
    public boolean onTouchEvent(MotionEvent event, int currentIndex) {
        this.currentIndex = currentIndex;
        if (animating) {
            return true;
        }
        int action = event.getAction();
        final int actionCode = action & MotionEvent.ACTION_MASK;
        int actionIndex = event.getActionIndex();
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN: {
                // getLocationOnScreen fills [x, y]; only y is kept as hostTop.
                int[] location = new int[2];
                hostView.getLocationOnScreen(location);
                hostTop = location[1];
                swipeStarted = false;
                offsetX = 0;
                downX = event.getRawX();
                lastX = event.getRawX();
                downY = event.getRawY();
                maxVerticalMove = 0;
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored when the down Y, taken relative to the host view's top, is not
                // less than the host view's height.
                if (hostView.getHeight() <= downY - hostTop) {
                    return false;
                }

                if (swiping) {
                    return true;
                }
                // The swipe starts on the first move that passes isHorizontalSwipe. After that,
                // each move is forwarded without checking the direction again.
                if (!swipeStarted) {
                    boolean horizontalSwipe = isHorizontalSwipe(event);
                    if (horizontalSwipe) {
                        swipeStarted = true;
                        sendEmptyMessage(1);
                        BroadcastHelper.getInstance().sendBroadcast(new Intent("BASE_VIEW_MOTION_EVENT_ACTION_MOVE_RECEIVED"));
                    }
                }
                if (swipeStarted) {
                    // Only moves with action index 0 drive the drag. The raw X is handed over in
                    // message 2, so the pages are moved inside handleMessage.
                    if (actionIndex == 0) {
                        //跟着手指移动
                        Message message = obtainMessage();
                        Bundle bundle = new Bundle();
                        bundle.putFloat("currentPointX", event.getRawX());
                        message.what = 2;
                        message.setData(bundle);
                        sendMessage(message);
                    }

                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    swiping = false;
                }
                if (isHorizontalSwipe(event)) {
                    BroadcastHelper.getInstance().sendBroadcast(new Intent("BASE_VIEW_MOTION_EVENT_ACTION_UP_RECEIVED"));
                }
            }
            // ACTION_UP has no break and falls through to here, so a release also runs the
            // swipe-ending logic below.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case 6: {//ACTION_POINTER_UP
                // When the first pointer lifts during a swipe, message 3 decides between switching
                // and snapping back. Other pointer events during a swipe are just consumed.
                if (swipeStarted && actionIndex == 0) {
                    swipeStarted = false;
                    sendEmptyMessage(3);
                    return true;
                }
                if (swipeStarted) {
                    return true;
                }
                break;
            }
            case 5: {//ACTION_POINTER_DOWN
                if (swipeStarted) {
                    return true;
                }
                break;
            }
            // Any other action drops the swipe state without posting a settle message.
            default: {
                swipeStarted = false;
            }
        }
        return false;
    }

    /**
     * Example at 2 px per dp: down at (100, 500), now at (140, 520). maxVerticalMove becomes 20,
     * the horizontal distance 40 is ≥ 20 and > 20 px (10 dp), so it returns true.
     */
    private boolean isHorizontalSwipe(MotionEvent event) {
        float dY = Math.abs(downY - event.getRawY());
        if (dY > maxVerticalMove) {
            maxVerticalMove = dY;
        }
        return maxVerticalMove <= Math.abs(downX - event.getRawX()) && Math.abs(downX - event.getRawX()) > MediaViewUtils.dpToPx(10.0f);
    }

    public Context getContext() {
        return window.getContext();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Moves the pages only after prepareSideView found or substituted a neighbour;
            // otherwise the step is dropped.
            case 2: {
                float currentPointX = msg.getData().getFloat("currentPointX");
                if (tabs.prepareSideView(currentPointX)) {
                    dragTo(currentPointX);
                }
                break;
            }
            case 3:
                //是否为交换位置
                int distance = getContext().getResources().getDisplayMetrics().widthPixels;
                // A swipe that never moved the pages only resets them, and only when the container
                // holds at least three children.
                if (offsetX == 0) {
                    if (container.getChildCount() >= 3) {
                        tabs.reset();
                    }
                } else if (Math.abs(offsetX) > distance / 4) {
                    sendEmptyMessage(6);
                } else {
                    sendEmptyMessage(4);
                }
                break;
            case 4:
                settle(true);
                break;
            case 6:
                settle(false);
                break;
            // Cleanup after a snap back, or when dragTo finds no page pair: keep the current page
            // visible and hide the side one.
            case 5:
                offsetX = 0;
                swipeStarted = false;
                tabs.showCurrentPage(true);
                tabs.reset();
                break;
            // Finishing a switch: show the side page, hide the old one, then tell the activity to
            // select the side index.
            case 7:
                tabs.showCurrentPage(false);
                tabs.reset();
                this.animating = false;
                activity.setCurrentTab(tabs.getSideIndex());
                hideLoadingView();
                break;
        }
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Example with a 1080 px screen: finger moves right by 200 px from downX. offsetX is 200, the
     * current page sits at x 200 and the side page at 200 − 1080 = −880, just off the left edge.
     */
    private synchronized void dragTo(float currentPointX) {
        int distance = getContext().getResources().getDisplayMetrics().widthPixels;
        View sideView = tabs.sideView;
        View currentView = tabs.getCurrentView();
        if (sideView != null && currentView != null) {
            float dx = currentPointX - lastX;
            lastX = currentPointX;
            offsetX += dx;
            sideView.setX(currentPointX > downX ? (offsetX - distance) : (distance + offsetX));
            currentView.setX(offsetX);
        } else {
            sendEmptyMessage(5);
        }
    }

    /**
     * With replace true, the pages animate back to where they were before the drag (150 ms). With
     * false, the side page slides in and the current page slides out (300 ms).
     */
    private void settle(boolean replace) {
        final View sideView = tabs.sideView;
        final View currentView = tabs.getCurrentView();

        if (sideView == null || currentView == null) {
            return;
        }

        int distance = getContext().getResources().getDisplayMetrics().widthPixels;
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

        ObjectAnimator s = new ObjectAnimator();
        s.setInterpolator(interpolator);
        s.setProperty(View.TRANSLATION_X);
        // The side page starts where dragTo left it. It ends off-screen on its own side when
        // replace is true, or at 0 otherwise.
        s.setFloatValues(offsetX > 0 ? (offsetX - distance) : (distance + offsetX), replace ? (offsetX > 0 ? -distance : distance) : 0);
        s.setTarget(sideView);

        ObjectAnimator r = new ObjectAnimator();
        r.setInterpolator(interpolator);
        r.setProperty(View.TRANSLATION_X);
        // The current page starts at offsetX. It ends at 0 when replace is true, or one screen
        // width away in the drag direction otherwise.
        r.setFloatValues(offsetX, !replace ? (offsetX > 0 ? distance : -distance) : 0);
        r.setTarget(currentView);

        AnimatorSet ani = new AnimatorSet();
        ani.setDuration(replace ? 150 : 300);
        ani.playTogether(s, r);
        ani.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (replace) {
                    animating = false;
                    sideView.setVisibility(View.GONE);
                    sideView.setX(0);
                    currentView.setX(0);

                    hideLoadingView();
                    sendEmptyMessage(5);
                } else {
                    sendEmptyMessage(7);
                }
            }
        });
        ani.start();
        // Touches are swallowed from here until the end handling clears the flag: directly for a
        // snap back, and in message 7 for a switch.
        animating = true;
    }

    /**
     * Inflated once and added to the container. It stands in as the side page when no child
     * carries the neighbouring index.
     */
    private View getLoadingView() {
        if (loadingView == null) {
            loadingView = MediaViewUtils.inflateView(LayoutInflater.from(activity), R.layout.main_tab_view_loading);
            container.addView(loadingView);
        }
        return loadingView;
    }

    class TabPages {
        private ViewGroup sideView;
        private int sideIndex = -1;

        /**
         * Picks the page next to the current one in the drag direction and makes it visible,
         * hiding other non-current pages. Returns false when there is no neighbour to show.
         */
        private boolean prepareSideView(float currentPointX) {
            int childCount = container.getChildCount();
            if (childCount == 0) {
                sideView = null;
                return false;
            }
            View currentView = getCurrentView();
            View lastSideView = this.sideView;
            boolean found = false;
            ViewGroup page;
            for (int i = 0; i < childCount; i++) {
                page = (ViewGroup) container.getChildAt(i);
                Object tag = page.getTag(R.id.tab_content_view_index_tag);
                int index;
                if (tag instanceof Integer) {
                    index = (int) tag;
                } else {
                    index = -1;
                }
                // Dragging left (finger left of downX) wants index currentIndex + 1, which must be
                // below the child count. Dragging right wants currentIndex − 1, which must be at
                // least 0.
                if (index > -1 && (downX > currentPointX && index == currentIndex + 1 && currentIndex + 1 < childCount || downX < currentPointX && index == currentIndex - 1 && currentIndex - 1 > -1)) {
                    found = true;
                    sideView = page;
                    sideIndex = index;
                } else if (currentView != page && page != loadingView && page.getVisibility() != View.GONE) {
                    page.setVisibility(View.GONE);
                }
            }
            // A side page left over from an earlier direction is moved back to 0 and hidden.
            if (lastSideView != null && lastSideView != sideView) {
                lastSideView.setX(0);
                lastSideView.setVisibility(View.GONE);
            }
            // If the finger is exactly at downX, it is handled like a leftward drag. The loading
            // view is used only when the index it stands for is between 0 and 2.
            if (!found) {
                if (downX < currentPointX) {
                    if (currentIndex <= 0) {
                        return false;
                    }
                    sideView = (ViewGroup) getLoadingView();
                    sideIndex = currentIndex - 1;
                } else {
                    if (currentIndex >= 2) {
                        return false;
                    }
                    sideView = (ViewGroup) getLoadingView();
                    sideIndex = currentIndex + 1;
                }
            } else {
                hideLoadingView();
            }
            if (this.sideView.getVisibility() != View.VISIBLE) {
                this.sideView.setVisibility(View.VISIBLE);
            }
            return true;
        }

        /**
         * Moves the side page, the current page and every other tagged page back to x 0. It does
         * this only when a side page is set, and clears the side page.
         */
        private void reset() {
            if (sideView != null) {
                sideView.setX(0);
                View view = getCurrentView();
                if (view != null) {
                    view.setX(0);
                }
                sideView = null;
                hideLoadingView();
                int childCount = container.getChildCount();
                if (childCount == 0) {
                    return;
                }
                ViewGroup page;
                for (int i = 0; i < childCount; i++) {
                    page = (ViewGroup) container.getChildAt(i);
                    Object tag = page.getTag(R.id.tab_content_view_index_tag);
                    int index;
                    if (tag instanceof Integer) {
                        index = (int) tag;
                    } else {
                        index = -1;
                    }
                    if (index > -1 && index != currentIndex) {
                        page.setX(0);
                    }
                }
            }
        }

        /**
         * With lastSide true the current page stays and the side page hides; with false they swap
         * visibility ahead of the tab change.
         */
        public void showCurrentPage(boolean lastSide) {
            View view = getCurrentView();
            if (sideView != null && view != null) {
                sideView.setVisibility(lastSide ? View.GONE : View.VISIBLE);
                view.setVisibility(lastSide ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Returns the first child tagged with currentIndex, or null when none matches.
         */
        private View getCurrentView() {
            int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View page = container.getChildAt(i);
                Object tag = page.getTag(R.id.tab_content_view_index_tag);
                int index;
                if (tag instanceof Integer) {
                    index = (int) tag;
                } else {
                    index = -1;
                }
                if (index > -1 && index == currentIndex) {
                    return container.getChildAt(i);
                }
            }
            return null;
        }

        /**
         * reset does not clear this value, so message 7 still reads the index chosen during the
         * drag.
         */
        public int getSideIndex() {
            return sideIndex;
        }
    }
}
