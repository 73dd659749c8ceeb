package yx.parrot.im.chat.talkmodule;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/**
 * Flies the talking user's avatar from the middle of its view to where the voice chat ball
 * sits, shrinking it on the way.
 */
public class TalkAnimator {

    private static final long DURATION = 400L;

    private Activity activity;
    private View view;
    private Point position;
    private Animator.AnimatorListener listener;

    public TalkAnimator setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public TalkAnimator setView(View view) {
        this.view = view;
        return this;
    }

    public TalkAnimator setPosition(Point position) {
        this.position = position;
        return this;
    }

    public TalkAnimator setAnimatorListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (activity == null || view == null) {
            return;
        }
        float dx = position == null ? 0 : position.x - (view.getLeft() + view.getWidth() / 2f);
        float dy = position == null ? 0 : position.y - (view.getTop() + view.getHeight() / 2f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, dx),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, dy),
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.3f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.3f));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
