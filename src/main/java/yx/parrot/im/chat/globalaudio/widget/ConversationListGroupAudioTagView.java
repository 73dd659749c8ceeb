/*
 * Small two-ring badge that flashes while shown. startFlashing pops the badge in with a 500 ms
 * scale from 0 to 1 and, when that pop-in ends, starts the looping ring fade held in playingSet;
 * dismiss stops the rings and shrinks and fades the badge out over 450 ms. playingSet is the
 * shared state: showListener starts it after the pop-in only if it is still set, so a dismiss
 * during the pop-in ends with the badge hidden.
 */
package yx.parrot.im.chat.globalaudio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;

public class ConversationListGroupAudioTagView extends RelativeLayout {
    private final ImageView voiceOuter;
    private final ImageView voiceInner;
    private AnimatorSet playingSet;

    public ConversationListGroupAudioTagView(Context context) {
        this(context, null);
    }

    public ConversationListGroupAudioTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationListGroupAudioTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View convertView = LayoutInflater.from(context).inflate(R.layout.simple_talk_view, this);
        voiceInner = (ImageView) convertView.findViewById(R.id.ivVoiceSizeInner);
        voiceOuter = (ImageView) convertView.findViewById(R.id.ivVoiceSizeOut);

        // Starts hidden; showListener makes it VISIBLE once a pop-in begins.
        MediaViewUtils.setViewsVisible(false, this);
    }

    public void dismiss() {
        stopFlashing();
        // stopFlashing runs first, so a running ring loop is ended and both rings are left fully
        // visible while the badge shrinks and fades.
        playHideAnimation();
    }

    public void startFlashing() {
        if (voiceInner == null || voiceOuter == null) {
            return;
        }
        // A loop that is already running is kept, so repeated calls do not restart it; a set that
        // was built but is still waiting on the pop-in does not count and is replaced.
        if (playingSet != null && playingSet.isRunning()) {
            return;
        }
        stopFlashing();
        voiceInner.setVisibility(INVISIBLE);
        voiceOuter.setVisibility(INVISIBLE);
        playingSet = new AnimatorSet();

        // Same rhythm as the floating view: each ring fades 0 to 1 to 0 over 1500 ms forever, the
        // outer one after a 1000 ms delay.
        ObjectAnimator voiceInnerAnim = ObjectAnimator.ofFloat(voiceInner, "alpha", 0.0f, 1.0f, 0.0f);
        voiceInnerAnim.setDuration(1500);
        voiceInnerAnim.addListener(innerFlashListener);
        voiceInnerAnim.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator voiceOuterAnim = ObjectAnimator.ofFloat(voiceOuter, "alpha", 0.0f, 1.0f, 0.0f);
        voiceOuterAnim.setDuration(1500);
        voiceOuterAnim.setStartDelay(1000);
        voiceOuterAnim.addListener(outerFlashListener);
        voiceOuterAnim.setRepeatCount(ObjectAnimator.INFINITE);

        playingSet.playTogether(voiceInnerAnim, voiceOuterAnim);
        AnimatorSet set = createPulseSet(this);
        set.addListener(showListener);
        set.start();
    }

    private void stopFlashing() {
        // A running set is torn down; one still waiting on the pop-in is just dropped. Listeners go before end() so the rings' start listeners
        // do not fire again.
        if (playingSet != null) {
            if (playingSet.isRunning()) {
                playingSet.removeAllListeners();
                playingSet.end();
                playingSet.cancel();
                playingSet = null;

                // Both rings are reset to visible at full alpha, whatever frame the loop stopped
                // on.
                MediaViewUtils.setViewsVisible(true, voiceOuter, voiceInner);
                voiceOuter.setAlpha(1.0f);
                voiceInner.setAlpha(1.0f);
            } else {
                playingSet = null;
            }
        }
    }

    private void playHideAnimation() {
        // Already hidden: no animation runs, and hideListener is not needed to reset scale and
        // alpha.
        if (getVisibility() == GONE) {
            return;
        }
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(this, View.SCALE_X, 1f, 0f);
        scaleXAnim.setDuration(450);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(this, View.SCALE_Y, 1f, 0f);
        scaleYAnim.setDuration(450);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnim.setDuration(450);

        set.playTogether(scaleXAnim, scaleYAnim, alphaAnim);
        set.addListener(hideListener);
        set.start();
    }

    private AnimatorSet createPulseSet(View view) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1f);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1f);
        scaleY.setDuration(500);

        set.playTogether(scaleX, scaleY);
        return set;
    }

    Animator.AnimatorListener showListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // playingSet is null when stopFlashing ran during the pop-in; the badge then hides
            // instead of flashing.
            if (playingSet != null) {
                playingSet.start();
            } else {
                setVisibility(GONE);
            }
        }
    };

    Animator.AnimatorListener hideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Alpha and scale are put back to 1 only after the badge is GONE, so the next pop-in
            // starts from a normal badge without showing it at full size first.
            setVisibility(GONE);

            //还原至最初状态
            setAlpha(1);
            setScaleX(1);
            setScaleY(1);
        }
    };

    Animator.AnimatorListener innerFlashListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (voiceInner != null) {
                voiceInner.setVisibility(VISIBLE);
            }
        }
    };

    Animator.AnimatorListener outerFlashListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (voiceOuter != null) {
                voiceOuter.setVisibility(VISIBLE);
            }
        }
    };
}
