package parrot.im.utils;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/** Animations of the search bar. */
public final class AnimationUtils2 {

    private AnimationUtils2() {
    }

    /** A circle around (centerX, centerY) growing or shrinking from startRadius to endRadius, revealing or hiding the view. */
    public static Animator createRevealAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
