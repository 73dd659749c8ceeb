package yx.parrot.im.chat.takemedia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round shutter of the camera screen: a tap takes a picture, holding records a video until
 * the finger lifts. It is red while it records.
 */
public class CaptureButton extends View {

    public enum ButtonMode {
        BUTTON_IDLE,
        BUTTON_RECORDING
    }

    interface Listener {
        void onTap();

        void onRecordStart();

        void onRecordEnd(boolean cancelled);
    }

    private static final long LONG_PRESS_MS = 500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ButtonMode buttonMode = ButtonMode.BUTTON_IDLE;
    private boolean recordEnabled = true;
    private Listener listener;
    private final Runnable startRecording = this::beginRecording;

    public CaptureButton(Context context) {
        super(context);
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public ButtonMode getButtonMode() {
        return buttonMode;
    }

    /** Ends a recording without keeping it. */
    public void cancelRecording() {
        endRecording(true);
    }

    void reset() {
        removeCallbacks(startRecording);
        buttonMode = ButtonMode.BUTTON_IDLE;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (recordEnabled) {
                    postDelayed(startRecording, LONG_PRESS_MS);
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startRecording);
                if (buttonMode == ButtonMode.BUTTON_RECORDING) {
                    endRecording(false);
                } else if (listener != null) {
                    performClick();
                    listener.onTap();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startRecording);
                endRecording(true);
                return true;
            default:
                return true;
        }
    }

    private void beginRecording() {
        buttonMode = ButtonMode.BUTTON_RECORDING;
        invalidate();
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    private void endRecording(boolean cancelled) {
        if (buttonMode == ButtonMode.BUTTON_RECORDING) {
            buttonMode = ButtonMode.BUTTON_IDLE;
            invalidate();
            if (listener != null) {
                listener.onRecordEnd(cancelled);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(buttonMode == ButtonMode.BUTTON_RECORDING ? Color.RED : Color.LTGRAY);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * 0.75f, paint);
    }
}
