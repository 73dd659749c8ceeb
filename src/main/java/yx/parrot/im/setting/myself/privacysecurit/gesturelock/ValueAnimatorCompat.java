/*
 * Wraps an android.animation.ValueAnimator behind a version check so callers can drive a float
 * animation on any platform. The constructor creates the real animator only on HONEYCOMB or later.
 * On older systems the field stays null, every method does nothing, and getAnimatedValue returns
 * null. The listener methods adapt the platform callbacks to the local interfaces and pass this
 * wrapper instead of the platform Animator, so listeners read values through getAnimatedValue. A
 * typical sequence is of(values), setDuration, setInterpolator, then the listeners, then start.
 */
package yx.parrot.im.setting.myself.privacysecurit.gesturelock;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.animation.Interpolator;

/**
 * A wrapper around {@link android.animation.ValueAnimator}, which implements no-ops
 * on older platforms.
 *
 * It is a subset of the functionality provided by ValueAnimator, containing only that
 * which we use.
 */
class ValueAnimatorCompat {
    /**
     * Called on each animation frame with the wrapper; read the current float through
     * getAnimatedValue.
     */
    public interface UpdateListener {
        void onAnimationUpdate2(ValueAnimatorCompat animator);
    }

    /**
     * Lifecycle callbacks that mirror Animator.AnimatorListener, each receiving the wrapper rather
     * than the platform animator.
     */
    public interface AnimationStateListener {
        void onAnimationEnd2(ValueAnimatorCompat animation);

        void onAnimationCancel2(ValueAnimatorCompat animation);

        void onAnimationRepeat2(ValueAnimatorCompat animation);

        void onAnimationStart2(ValueAnimatorCompat animation);
    }

    /**
     * Empty implementations of every callback, so a subclass overrides only the events it needs.
     */
    public abstract static class SimpleAnimationStateListener implements AnimationStateListener {
        @Override
        public void onAnimationEnd2(ValueAnimatorCompat animation) {
        }

        @Override
        public void onAnimationCancel2(ValueAnimatorCompat animation) {
        }

        @Override
        public void onAnimationRepeat2(ValueAnimatorCompat animation) {
        }

        @Override
        public void onAnimationStart2(ValueAnimatorCompat animation) {
        }
    }

    /**
     * Creates a wrapper and sets its keyframe values in one step; for example, of(0f, 1f) animates
     * from 0 to 1 once started.
     */
    public static ValueAnimatorCompat of(float... values) {
        final ValueAnimatorCompat anim = new ValueAnimatorCompat();
        anim.setFloatValues(values);
        return anim;
    }

    /**
     * Null below HONEYCOMB; each method checks the SDK level again before touching it.
     */
    private ValueAnimator animator;

    public ValueAnimatorCompat() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            this.animator = new ValueAnimator();
        }
    }

    /**
     * A null listener is ignored; otherwise an anonymous platform listener forwards each event to
     * it. No reference to that adapter is kept, so this class offers no way to remove it later.
     */
    public void addListener(final AnimationStateListener listener) {
        if (listener != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                Animator.AnimatorListener l = new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        listener.onAnimationStart2(ValueAnimatorCompat.this);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        listener.onAnimationEnd2(ValueAnimatorCompat.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        listener.onAnimationCancel2(ValueAnimatorCompat.this);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        listener.onAnimationRepeat2(ValueAnimatorCompat.this);
                    }
                };
                animator.addListener(l);
            }
        }
    }

    /**
     * Uses the same adapter pattern as addListener to forward per-frame updates; a null listener
     * is ignored.
     */
    public void addUpdateListener(final UpdateListener listener) {
        if (listener != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                ValueAnimator.AnimatorUpdateListener l = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        listener.onAnimationUpdate2(ValueAnimatorCompat.this);
                    }
                };
                animator.addUpdateListener(l);
            }
        }
    }

    public void cancel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            animator.cancel();
        }
    }

    /**
     * Returns a Float for animators built with float values, or null when the platform animator is
     * absent.
     */
    public Object getAnimatedValue() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            return animator.getAnimatedValue();
        }
        return null;
    }

    public void setDuration(long duration) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            animator.setDuration(duration);
        }
    }

    public void setFloatValues(float... values) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            animator.setFloatValues(values);
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            animator.setInterpolator(interpolator);
        }
    }

    public void start() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            animator.start();
        }
    }
}
