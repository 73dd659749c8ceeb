/*
 * Floating chat widget that draws the state of a global audio talk: loading, listening,
 * count-down, mute, talking or a close button. Every show method starts with resetState, which
 * stops the count-down, listening, loading and circle animators and sets the status to UNKNOWN,
 * then records its own status, switches which child layouts are visible and starts animations.
 * Loading and listening first pop a layout in with a short scale pulse and only start their
 * looping animation from the pulse's end listener, so those loops live in fields that a later
 * reset can cancel. update reads GlobalAudioController to pick between hidden, talking and
 * listening.
 */
package yx.parrot.im.chat.globalaudio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.globalaudio.event.AudioSpeakerEvent;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.globalaudio.type.GlobalAudioTypes;

public class AudioFloatView extends FrameLayout {
    private Context context;
    private RelativeLayout muteRoot;
    private FrameLayout root;
    private RelativeLayout playRoot;
    private FrameLayout voiceSizeRoot;
    private ImageView voiceInner;
    private ImageView voiceOuter;
    private ImageView closeButton;
    private ImageView loadingIcon;

    private ImageView talkingIcon;


    /**
     * Custom view whose showNumber property the count-down animator drives from 5 to 0.
     */
    private CountDownView countDown;
    private AnimatorSet countDownSet;


    /**
     * Shared by the loading and count-down states; cancelLoadingAnimator ends and clears it on
     * every reset.
     */
    private ObjectAnimator loadingRotation;


    private AnimatorSet listeningSet;

    private FrameLayout talkingCircle;
    private ImageView talkingOuterCircle;
    private ImageView talkingMiddleCircle;
    private ImageView talkingInnerCircle;
    private AnimatorSet circleSet;

    /**
     * Last state shown; each show method clears it to UNKNOWN through resetState before setting
     * its own.
     */
    private GlobalAudioTypes.AudioStatus currentStatus = GlobalAudioTypes.AudioStatus.UNKNOWN;
    /**
     * Cleared when the count-down set is cancelled, so the end callback that follows the cancel
     * does not switch to loading; showCountDownState sets it back to true.
     */
    private boolean countDownActive = true;

    public AudioFloatView(Context context) {
        this(context, null);
    }

    public AudioFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void showTalking() {
        showTalkingState();
    }

    public void showMute() {
        showMuteState();
    }

    public void showLoading() {
        showLoadingState();
    }

    public void showListening() {
        showListeningState();
    }

    public void showCountDown() {
        showCountDownState();
    }

    public void showClose() {
        showCloseState();
    }

    public void pauseCountDown() {
        pauseCountDownAnimation();
    }

    /** Folds away what the view opened over the chat (its close button): an open talk stays shown. */
    public void hide() {
        update();
    }

    /** Shows the state of the open talk, or hides the view when none is open. */
    public void update() {
        GlobalAudioController talk = GlobalAudioController.getInstance();
        if (!talk.isActive()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (talk.isTalking()) {
            showTalking();
        } else {
            showListening();
        }
    }

    public GlobalAudioTypes.AudioStatus getCurrentAudioStatus(){
        return currentStatus;
    }

    /**
     * Inflates the layout into this view and caches its children; the casts assume each id holds
     * the named view type, so a mismatch throws ClassCastException here.
     */
    private void initViews() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.activity_float_chat_view, this);
        root = (FrameLayout) convertView.findViewById(R.id.root);
        playRoot = (RelativeLayout) convertView.findViewById(R.id.rlTalkPlayRoot);
        voiceSizeRoot = (FrameLayout) convertView.findViewById(R.id.flVoiceSizeRoot);
        voiceInner = (ImageView) convertView.findViewById(R.id.ivVoiceSizeInner);
        voiceOuter = (ImageView) convertView.findViewById(R.id.ivVoiceSizeOut);
        closeButton = (ImageView) convertView.findViewById(R.id.ivTalkClose);
        loadingIcon = (ImageView) convertView.findViewById(R.id.ivTalkLoading);
        muteRoot = (RelativeLayout) convertView.findViewById(R.id.rlTalkModeRoot);
        talkingIcon = (ImageView) convertView.findViewById(R.id.ivTalking);
        countDown = (CountDownView) convertView.findViewById(R.id.countDown);
        talkingCircle = (FrameLayout) convertView.findViewById(R.id.flTalkingCircle);
        talkingOuterCircle = (ImageView) convertView.findViewById(R.id.ivTalkingOutCircle);
        talkingMiddleCircle = (ImageView) convertView.findViewById(R.id.ivTalkingMiddleCircle);
        talkingInnerCircle = (ImageView) convertView.findViewById(R.id.ivTalkingInnerCircle);
    }

    private void showLoadingState() {
        // Returns without any change when the children were not found, so neither animators nor
        // status are touched.
        if(loadingIcon == null){
            return;
        }
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.LOADING;
        loadingIcon.setVisibility(VISIBLE);
        playRoot.setVisibility(VISIBLE);
        voiceSizeRoot.setVisibility(VISIBLE);
        voiceInner.setVisibility(VISIBLE);
        voiceOuter.setVisibility(VISIBLE);
        voiceInner.setAlpha(1.0f);
        voiceOuter.setAlpha(1.0f);
        closeButton.setVisibility(INVISIBLE);
        countDown.setVisibility(GONE);
        muteRoot.setVisibility(GONE);
        talkingCircle.setVisibility(GONE);
        root.setBackgroundResource(R.drawable.ml_horn_background);
        // Built now but started only after the pulse ends: one 0 to 359 degree turn every 1500 ms,
        // linear and looping forever.
        loadingRotation = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 359f);
        loadingRotation.setRepeatCount(ObjectAnimator.INFINITE);
        loadingRotation.setDuration(1500);
        loadingRotation.setInterpolator(new LinearInterpolator());

        AnimatorSet set = createPulseSet(playRoot);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A reset during the 500 ms pulse cancels and nulls loadingRotation, so this check
                // keeps the old pulse from restarting a spinner the new state no longer wants.
                if (loadingRotation != null) {
                    loadingRotation.start();
                }
            }
        });
        set.start();
    }

    /**
     * Pop-in used by several states: the view grows from scale 0 to 1.2 and settles at 1 over 500
     * ms on both axes. The set is not kept in a field, so resetState does not stop it.
     */
    private AnimatorSet createPulseSet(View view) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0f, 1.2f, 1f);
        scaleX.setDuration(500);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0f, 1.2f, 1f);
        scaleY.setDuration(500);

        set.playTogether(scaleX, scaleY);
        return set;
    }

    /**
     * Makes the inner ring visible only when its alpha loop starts, keeping it hidden until then.
     */
    Animator.AnimatorListener innerVoiceListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (voiceInner != null) {
                voiceInner.setVisibility(VISIBLE);
            }
        }
    };

    /**
     * Same as innerVoiceListener, for the outer ring.
     */
    Animator.AnimatorListener outerVoiceListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            if (voiceOuter != null) {
                voiceOuter.setVisibility(VISIBLE);
            }
        }
    };

    private void showListeningState() {
        if (voiceOuter == null || voiceInner == null) {
            return;
        }
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.LISTENING;
        root.setBackgroundResource(R.drawable.ml_horn_background);
        loadingIcon.setVisibility(GONE);
        muteRoot.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        countDown.setVisibility(GONE);
        talkingCircle.setVisibility(GONE);

        playRoot.setVisibility(VISIBLE);
        voiceSizeRoot.setVisibility(VISIBLE);
        // Both rings start invisible and are revealed by their start listeners.
        voiceInner.setVisibility(INVISIBLE);
        voiceOuter.setVisibility(INVISIBLE);

        listeningSet = new AnimatorSet();

        // Each ring fades 0 to 1 to 0 over 1500 ms and loops; the outer one waits 1000 ms first,
        // so the rings pulse out of step, e.g. the inner peaks at 750 ms and the outer at 1750 ms.
        ObjectAnimator voiceInnerAnim = ObjectAnimator.ofFloat(voiceInner, "alpha", 0.0f, 1.0f, 0.0f);
        voiceInnerAnim.setDuration(1500);
        voiceInnerAnim.addListener(innerVoiceListener);
        voiceInnerAnim.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator voiceOuterAnim = ObjectAnimator.ofFloat(voiceOuter, "alpha", 0.0f, 1.0f, 0.0f);
        voiceOuterAnim.setDuration(1500);
        voiceOuterAnim.setStartDelay(1000);
        voiceOuterAnim.addListener(outerVoiceListener);
        voiceOuterAnim.setRepeatCount(ObjectAnimator.INFINITE);

        listeningSet.playTogether(voiceInnerAnim, voiceOuterAnim);

        AnimatorSet set = createPulseSet(playRoot);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Null when a reset ran during the pulse; the old pulse must not start a set that
                // has been cleared.
                if (listeningSet != null) {
                    listeningSet.start();
                }
            }
        });
        set.start();
    }

    private void showCountDownState() {
        // Unlike loading, there is no pop-in: the spinner starts at once and is stored in
        // loadingRotation so the next reset stops it.
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.COUNT_DOWN;
        countDown.setVisibility(VISIBLE);
        root.setBackgroundResource(R.drawable.ml_horn_background);
        muteRoot.setVisibility(GONE);
        closeButton.setVisibility(GONE);
        loadingIcon.setVisibility(VISIBLE);
        playRoot.setVisibility(GONE);
        talkingCircle.setVisibility(GONE);

        if (countDownSet != null) {
            countDownSet = null;
        }
        countDownSet = new AnimatorSet();
        // Re-armed for this run, since an earlier cancel may have cleared it.
        countDownActive = true;

        ObjectAnimator imageAnim = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0, 359);
        imageAnim.setRepeatCount(ObjectAnimator.INFINITE);
        imageAnim.setDuration(1500);
        imageAnim.setInterpolator(new LinearInterpolator());
        imageAnim.start();
        loadingRotation = imageAnim;

        // ObjectAnimator drives CountDownView.setShowNumber with linear int steps from 5 to 0 over
        // 5000 ms, so the digit drops about once a second.
        ObjectAnimator countDownAnim = ObjectAnimator.ofInt(countDown, "showNumber", 5, 0);
        countDownAnim.setDuration(5000);
        countDownAnim.setInterpolator(new LinearInterpolator());

        countDownSet.play(countDownAnim);
        countDownSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A natural end with countDownActive still true moves to loading and posts
                // AudioSpeakerEvent(true) on EventBus2; after a cancel, nothing happens.
                if (countDownActive) {
                    showLoadingState();
                    EventBus2.getInstance().post(new AudioSpeakerEvent(true));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                countDownActive = false;
            }
        });
        countDownSet.start();

    }

    /**
     * AnimatorSet.pause exists only from API 19; below that the set is cancelled, which clears
     * countDownActive so its end callback does not switch to loading.
     */
    private void pauseCountDownAnimation() {
        if (countDownSet == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            countDownSet.pause();
        } else {
            countDownSet.cancel();
        }
    }

    /**
     * The other parts are hidden from the pulse's start listener rather than up front, so the swap
     * happens as muteRoot begins to pop in.
     */
    private void showMuteState() {
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.MUTE;
        root.setBackgroundResource(R.drawable.ml_talk_mode_bg);
        talkingIcon.setBackgroundResource(R.drawable.ml_mute_mode_icon);

        AnimatorSet set = createPulseSet(muteRoot);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                loadingIcon.setVisibility(GONE);
                voiceSizeRoot.setVisibility(GONE);
                countDown.setVisibility(GONE);
                playRoot.setVisibility(GONE);
                closeButton.setVisibility(GONE);

                muteRoot.setVisibility(VISIBLE);
                talkingCircle.setVisibility(GONE);
            }
        });
        set.start();
    }

    /**
     * Shows only the close button, popped in with the shared pulse.
     */
    private void showCloseState() {
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.CLOSE_AUDIO;
        loadingIcon.setVisibility(GONE);
        voiceSizeRoot.setVisibility(GONE);
        countDown.setVisibility(GONE);
        playRoot.setVisibility(GONE);
        muteRoot.setVisibility(GONE);
        closeButton.setVisibility(VISIBLE);
        root.setBackgroundResource(R.drawable.ml_horn_background);

        AnimatorSet set = createPulseSet(closeButton);

        set.start();
    }

    private void showTalkingState() {
        resetState();
        currentStatus = GlobalAudioTypes.AudioStatus.TALKING;
        muteRoot.setVisibility(VISIBLE);
        root.setBackgroundResource(R.drawable.ml_talk_mode_bg);
        countDown.setVisibility(GONE);
        loadingIcon.setVisibility(GONE);
        playRoot.setVisibility(GONE);
        closeButton.setVisibility(GONE);

        // The circles start invisible and are revealed by the circle set's start listener, while
        // that set scales talkingCircle up from 0.
        talkingCircle.setVisibility(INVISIBLE);
        talkingInnerCircle.setVisibility(INVISIBLE);
        talkingMiddleCircle.setVisibility(INVISIBLE);
        talkingOuterCircle.setVisibility(INVISIBLE);
        talkingIcon.setBackgroundResource(R.drawable.ml_talk_mode_icon);

        circleSet = getCircleAnimatorSet();
        circleSet.start();
    }

    /**
     * True when the close button is INVISIBLE (loading) or GONE; among the show methods, only
     * showCloseState leaves it false.
     */
    public boolean isCloseHidden(){
        return closeButton.getVisibility() != VISIBLE;
    }

    /**
     * talkingCircle grows from scale 0 to 1 over 1400 ms and shrinks back over the next 1400 ms,
     * repeating forever in REVERSE mode, so one full breath takes 2800 ms.
     */
    private AnimatorSet getCircleAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator outCircleInnerXAnim = ObjectAnimator.ofFloat(talkingCircle, View.SCALE_X, 0f, 1f);
        outCircleInnerXAnim.setRepeatCount(ValueAnimator.INFINITE);
        outCircleInnerXAnim.setRepeatMode(ValueAnimator.REVERSE);
        outCircleInnerXAnim.setDuration(1400);

        ObjectAnimator outCircleInnerYAnim = ObjectAnimator.ofFloat(talkingCircle, View.SCALE_Y, 0f, 1f);
        outCircleInnerYAnim.setRepeatCount(ValueAnimator.INFINITE);
        outCircleInnerYAnim.setRepeatMode(ValueAnimator.REVERSE);
        outCircleInnerYAnim.setDuration(1400);

        set.playTogether(outCircleInnerXAnim, outCircleInnerYAnim);
        set.setInterpolator(new LinearInterpolator());

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                talkingCircle.setVisibility(VISIBLE);
                talkingInnerCircle.setVisibility(VISIBLE);
                talkingMiddleCircle.setVisibility(VISIBLE);
                talkingOuterCircle.setVisibility(VISIBLE);
            }
        });
        return set;
    }

    /**
     * Called first by every show method. The four cancels differ: the count-down and circle sets
     * are stopped only while running, while the listening set and the loading spinner are cleared
     * whenever present. Listeners are removed before end() so that ending a set does not run its
     * callbacks, e.g. the count-down's switch to loading.
     */
    public void resetState() {
        cancelCountDownAnimator();
        cancelListeningAnimator();
        cancelLoadingAnimator();
        cancelCircleAnimator();

        currentStatus = GlobalAudioTypes.AudioStatus.UNKNOWN;
    }

    private void cancelCountDownAnimator() {
        if (countDownSet != null && countDownSet.isRunning()) {
            countDownSet.removeAllListeners();
            countDownSet.end();
            countDownSet.cancel();
            countDownSet = null;
        }
    }

    private void cancelCircleAnimator() {
        if (circleSet != null && circleSet.isRunning()) {
            circleSet.removeAllListeners();
            circleSet.end();
            circleSet.cancel();

            circleSet = null;
        }
    }

    private void cancelListeningAnimator() {
        if (listeningSet != null) {
            listeningSet.removeAllListeners();
            listeningSet.end();
            listeningSet.cancel();

            listeningSet = null;
        }
    }

    private void cancelLoadingAnimator() {
        if (loadingRotation != null) {
            loadingRotation.removeAllListeners();
            loadingRotation.end();
            loadingRotation.cancel();

            loadingRotation = null;
        }
    }
}
