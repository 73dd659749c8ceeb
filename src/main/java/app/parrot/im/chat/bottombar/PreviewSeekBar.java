/*
 * A SeekBar that follows playback and reports user drags: setCurrentPlayProgress maps a position
 * to progress unless the user is dragging, and when a drag ends the seek callback receives the raw
 * progress value.
 */
package app.parrot.im.chat.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class PreviewSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private SeekCallback seekCallback;
    /**
     * True between the start and stop of a user drag; it blocks playback updates so they do not
     * move the thumb under the finger.
     */
    boolean tracking = false;
    /**
     * setCurrentPlayProgress multiplies this by 1000, so positions are measured in thousandths of
     * this unit.
     */
    private long soundDuration;

    /**
     * Unlike the other constructors, this one does not register the change listener, so tracking
     * and the seek callback never fire.
     */
    public PreviewSeekBar(Context context) {
        super (context);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnSeekBarChangeListener(this);
    }

    public PreviewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public void setSoundDuration(long duration) {
        this.soundDuration = duration;
    }

    public void setCurrentPlayProgress(long position) {
        if (tracking) {
            // 拖动进度条的时候禁止更新
            return;
        }

        if (soundDuration <= 0) {
            return;
        }
        // Scales to 0..10000: with soundDuration 10 and position 2500, 2500 / 10000 * 10000 =
        // 2500; ceil rounds any fractional result up.
        int currentProgress = (int) Math.ceil((double) position / (soundDuration * 1000L) * 10000.0);

        setProgress(currentProgress);
    }

    public int getCurrentPlayProgress() {
        return getProgress();
    }

    public void resetProgress() {
        setProgress(0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The callback receives the progress value itself, not a converted time position.
        tracking = false;
        if (seekCallback != null) {
            seekCallback.setSeekTo(getProgress());
        }
    }

    public void setSeekBarTouchCallback(SeekCallback seekTo) {
        this.seekCallback = seekTo;
    }

    public interface SeekCallback {
        void setSeekTo(int position);

    }
}
