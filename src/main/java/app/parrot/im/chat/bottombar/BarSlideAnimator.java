/*
 * Slides a view and its container diagonally by stepping their top and left margins together,
 * reposting a step every 20 ms. slideUp() shrinks the margins toward zero and slideDown() grows
 * them toward their maximums. Each start first cancels any pending step in either direction, so
 * only one loop runs at a time. Both views must sit in FrameLayout parents, because their layout
 * params are cast to FrameLayout.LayoutParams.
 */
package app.parrot.im.chat.bottombar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lanvevo.android.util.ThreadUtils;

import parrot.im.utils.MediaViewUtils;

public class BarSlideAnimator {
    //位移动画需要改变的View，即移动的View
    private View targetView;
    private ViewGroup container;
    //最大margin值
    private int maxMargin = MediaViewUtils.dpToPx(8.0F);
    //最小Container margin值
    private int minContainerMargin = MediaViewUtils.dpToPx(4.0F);
    //最大Container margin值
    private int maxContainerMargin = MediaViewUtils.dpToPx(12.0F);

    /**
     * Pixels moved per tick; reset to 4 on each start and not changed anywhere else.
     */
    private int step = 4;

    private void startSlideUp( View view) {
        targetView = view;
        step = 4;
        // Removes both runnables so a loop in the other direction cannot keep posting and fight
        // this one.
        stopAnimation();
        ThreadUtils.postDelayed(slideUpRunnable, 20);
    }

    private void startSlideDown( View view) {
        targetView = view;
        step = 4;
        stopAnimation();
        ThreadUtils.postDelayed(slideDownRunnable, 20);
    }

    public void slideUp( View view, RelativeLayout container) {
        this.container = container;
        startSlideUp(view);
    }

    public void slideDown( View view, RelativeLayout container) {
        this.container = container;
        startSlideDown(view);
    }

    public void stopAnimation() {
        ThreadUtils.removeCallbacks(slideUpRunnable);
        ThreadUtils.removeCallbacks(slideDownRunnable);
    }

    private Runnable slideUpRunnable = new Runnable() {
        @Override
        public void run() {
            if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                int topMargin = layoutParams.topMargin;

                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                // Loops until the margin reaches 0: from 16 px, four ticks of 4 px reach 0 in
                // about 80 ms.
                if (topMargin > 0) {
                    topMargin -= step;
                    if (topMargin < 0) {
                        topMargin = 0;
                    }
                    layoutParams.topMargin = topMargin;
                    layoutParams.leftMargin = topMargin;
                    targetView.setLayoutParams(layoutParams);

                    int containerTopMargin = containerLayoutParams.topMargin;
                    containerTopMargin -= step;
                    // A container margin that would go negative is set to minContainerMargin, not
                    // 0; from 24 px it goes 20, 16, 12, 8 over those four ticks.
                    if (containerTopMargin < 0) {
                        containerTopMargin = minContainerMargin;
                    }
                    containerLayoutParams.topMargin = containerTopMargin;
                    containerLayoutParams.leftMargin = containerTopMargin;
                    container.setLayoutParams(containerLayoutParams);
                    // Reposts only while the target stays visible and its margin is above 0;
                    // hiding the target ends the loop.
                    ThreadUtils.postDelayed(slideUpRunnable, 20);
                }
            }
        }
    };

    private Runnable slideDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (targetView != null && targetView.getVisibility() == View.VISIBLE) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) targetView.getLayoutParams();
                int topMargin = layoutParams.topMargin;

                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();

                // Mirror of slide-up: the target is capped at maxMargin and the container at
                // maxContainerMargin, and the loop ends when the target reaches maxMargin,
                // whatever the container margin is.
                if (topMargin < maxMargin) {
                    topMargin += step;
                    if (topMargin > maxMargin) {
                        topMargin = maxMargin;
                    }
                    layoutParams.topMargin = topMargin;
                    layoutParams.leftMargin = topMargin;
                    targetView.setLayoutParams(layoutParams);

                    int containerTopMargin = containerLayoutParams.topMargin;
                    containerTopMargin += step;
                    if (containerTopMargin > maxContainerMargin) {
                        containerTopMargin = maxContainerMargin;
                    }
                    containerLayoutParams.topMargin = containerTopMargin;
                    containerLayoutParams.leftMargin = containerTopMargin;
                    container.setLayoutParams(containerLayoutParams);
                    ThreadUtils.postDelayed(slideDownRunnable, 20);
                }
            }
        }
    };
}
