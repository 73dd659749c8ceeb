/*
 * A FrameLayout that shows one child at a time and switches between children on a horizontal
 * fling. After inflation it collects its children and hides all but the current one. Flings go to
 * showNext() or showPrevious(), which slide the children in and out with one-second animations.
 * When its grandparent is a TabHost, those calls change the host's tab instead of its own
 * children.
 */
package yx.parrot.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

class Switcher extends FrameLayout {
    private View[] children;
    /**
     * Index into children of the visible child.
     */
    private int currentIndex = 0;
    /**
     * Built in onSizeChanged(), so they stay null until the first layout.
     */
    private TranslateAnimation exitToRight, exitToLeft, enterFromRight, enterFromLeft;
    private GestureDetector gestureDetector;


    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector  = new GestureDetector(
                context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        // Minimum horizontal travel in pixels for a swipe to count as a page
                        // change.
                        final int FLING_MIN_DISTANCE = 60;
                        boolean ret;
                        // The swipe must travel more than 60 px sideways and move faster
                        // horizontally than vertically; a mostly vertical fling is ignored.
                        if ((Math.abs((int)(e2.getX()-e1.getX()))> FLING_MIN_DISTANCE)
                                && Math.abs(velocityX) > Math.abs(velocityY)) {

                            ret = true;
                            // A positive velocityX means the finger moved right, which goes back
                            // to the previous child.
                            if (velocityX > 0) {
                                showPrevious();
                            } else {
                                showNext();
                            }

                        } else {
                            ret = false;
                        }
                        return ret;
                    }
                }
        );
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each animation moves by exactly the view's width, so a child enters from fully
        // off-screen and leaves the same way; all four take 1000 ms.
        enterFromRight   = new TranslateAnimation(w, 0, 0, 0);
        exitToLeft       = new TranslateAnimation(0, -w, 0, 0);
        enterFromLeft    = new TranslateAnimation(-w, 0, 0, 0);
        exitToRight      = new TranslateAnimation(0, w, 0, 0);
        enterFromRight.setDuration(1000);
        exitToLeft.setDuration(1000);
        enterFromLeft.setDuration(1000);
        exitToRight.setDuration(1000);
    }

    /**
     * Runs once after the XML children are added; the array keeps that set, so children added
     * later are not switched.
     */
    protected void onFinishInflate() {

        int childCount = getChildCount();

        children = new View[childCount];

        for (int i = 0; i < childCount; i++) {
            children[i] = getChildAt(i);
            if (i != currentIndex) {
                children[i].setVisibility(View.GONE);
            }
        }
    }


    /**
     * Always returns true so this view keeps receiving the rest of a gesture and the detector sees
     * the whole stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Children get touch events until the detector reports a fling, and then this view takes over
     * the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }



    void showNext() {
        try {

            // In the TabHost case only the host's tab changes: currentIndex is neither advanced
            // nor checked against its own children.
            if (getParent().getParent() instanceof TabHost) {
                TabHost th = (TabHost) getParent().getParent();
                if(currentIndex < th.getTabWidget().getTabCount() - 1)
                    th.setCurrentTab(currentIndex+1);
                return;
            }
            // Stops at the last child, so extra flings past the end do nothing.
            if (currentIndex < children.length - 1) {
                // The next child is made visible before its enter animation starts, so the
                // animation has something to show.
                children[currentIndex + 1].setVisibility(View.VISIBLE);
                children[currentIndex + 1].startAnimation(enterFromRight);
                children[currentIndex].startAnimation(exitToLeft);
                children[currentIndex].setVisibility(View.GONE);
                currentIndex++;
            }
        } catch (Exception ex) {
        }
    }


    void showPrevious() {
        try {

            if (getParent().getParent() instanceof TabHost) {
                TabHost th = (TabHost) getParent().getParent();
                if(currentIndex > 0)
                    th.setCurrentTab(currentIndex-1);
                return;
            }
            // Stops at the first child, mirroring the bounds check in showNext().
            if (currentIndex > 0) {
                children[currentIndex - 1].setVisibility(View.VISIBLE);
                children[currentIndex - 1].startAnimation(enterFromLeft);
                children[currentIndex].startAnimation(exitToRight);
                children[currentIndex].setVisibility(View.GONE);
                currentIndex--;
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Changes only the index; which child is visible stays as it was, so it should be called
     * before inflation finishes for the hiding in onFinishInflate() to match.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

}
