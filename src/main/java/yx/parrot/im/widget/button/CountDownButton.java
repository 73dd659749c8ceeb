package yx.parrot.im.widget.button;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import yx.parrot.im.R;

/**
 * The "get verification code" button: after a code was sent it counts down a minute, showing
 * the seconds left and staying disabled, then shows its text again and tells the listener.
 */
public class CountDownButton extends TextView {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private CountDownTimer timer;
    private CharSequence idleText;
    private OnCountDownFinishListener listener;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnCountDownFinishListener listener) {
        this.listener = listener;
    }

    public boolean isFinished() {
        return timer == null;
    }

    public void startCountDown() {
        cancelCountDown();
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.count_down_seconds, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                reset();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            reset();
        }
    }

    private void reset() {
        timer = null;
        setEnabled(true);
        if (idleText != null) {
            setText(idleText);
        }
    }
}
