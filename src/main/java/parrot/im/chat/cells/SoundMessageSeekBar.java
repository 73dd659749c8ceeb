package parrot.im.chat.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Progress is a 0 to 10000 scale over soundDuration seconds.
 */
public final class SoundMessageSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

  private int soundDuration = 0;
  private TrackingTouchListener trackingTouchCallback;
  private boolean tracking = false;
  private boolean seekPending = false;
  private OnSeekBarChangeListener externalChangeListener;
  private LongPressListener longPressListener;
  private GestureDetector gestureDetector;
  private Context context;

  public SoundMessageSeekBar(Context context) {
    this(context, null);
  }

  public SoundMessageSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SoundMessageSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Registers itself as its own listener. Outside listeners go through setSeekBarChangeListener,
    // because setOnSeekBarChangeListener would replace this and stop both tracking and
    // onProgressSelected.
    setOnSeekBarChangeListener(this);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progres, boolean fromUser) {
    if (externalChangeListener != null) {
      externalChangeListener.onProgressChanged(seekBar, progres, fromUser);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    tracking = true;
    if (externalChangeListener != null) {
      externalChangeListener.onStartTrackingTouch(seekBar);
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    tracking = false;
    if (trackingTouchCallback != null) {
      // Reported before the outside listener sees the stop.
      trackingTouchCallback.onProgressSelected(getProgress());
    }
    if (externalChangeListener != null) {
      externalChangeListener.onStopTrackingTouch(seekBar);
    }
  }

  public void setSeekBarChangeListener(OnSeekBarChangeListener listener) {
    externalChangeListener = listener;
  }



  public int getCurrentPlayProgress() {
    return getProgress();
  }

  public int getCurrentPlayTime() {
    // Returns milliseconds: 20 s at progress 2500 gives 20 * 2500 * 0.1 = 5000.
    return (int)(soundDuration * getProgress() *0.1);
  }

  public void setProcessingPlay(long miliseconds) {
    // Skipped while the user drags, so playback does not move the thumb, and while the duration is
    // 0, which avoids dividing by zero. 5000 ms of 20 s gives 2500, and ceil rounds up.
    if (!tracking && soundDuration > 0) {
      setProgress(
          (int) Math.ceil(
              (double) miliseconds / (soundDuration * 1000) * 10000.0));
    }
  }

  public void setSoundDuration(int seconds) {
    soundDuration = seconds;
  }

  public void setTrackingTouchCallback(TrackingTouchListener callback) {
    trackingTouchCallback = callback;
  }

  public void setSeekBarLongPressListener(LongPressListener listener) {
    longPressListener = listener;
  }


  GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
    @Override
    public boolean onDown(MotionEvent e) {
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
      if (longPressListener != null) {
        longPressListener.onLongPressAt(e.getRawX(), e.getRawY());
      }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      return false;
    }
  };

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(context, gestureListener);
    }
    // The detector only watches for a long press, whose raw coordinates are screen positions.
    // Every touch still reaches the SeekBar.
    gestureDetector.onTouchEvent(e);
    return super.onTouchEvent(e);
  }

  public interface LongPressListener {

    void onLongPressAt(float x, float y);
  }

  public interface TrackingTouchListener {

    void onProgressSelected(int progress);
  }
}
