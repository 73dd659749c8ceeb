/*
 * Runs a hold-to-talk voice recording panel. A press on the touched view, or on Enter or D-pad
 * center, shows the panel at once. A runnable posted 300 ms later asks for record permission and
 * starts a recording through AudioController, using a fresh audio path from CacheManager. Dragging
 * the finger above a fixed line sets the shared cancelPending flag, and the release handler reads
 * that flag to choose between cancelling and finishing. AudioController reports back through the
 * AudioListener callbacks: volume goes to the VolumeDrawable, results and cancels go to the
 * RecordResultListener, and errors produce dialogs or toasts before the panel hides.
 */
package app.parrot.im.chat.bottombar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.CacheManager;
import com.lanvevo.android.util.ThreadUtils;
import com.yunzhanghu.redpacketui.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.chat.audio.AudioListener;
import yx.parrot.im.chat.globalaudio.controller.GlobalAudioController;
import yx.parrot.im.chat.audio.AudioPlayerManager;
import yx.parrot.im.mainview.ShanliaoApplication;
import parrot.im.utils.ActivityHelper;
import parrot.im.utils.AudioController;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.utils.volume.VolumeDrawable;

public class NewRecordPanel extends FrameLayout implements View.OnClickListener, View.OnTouchListener, AudioListener {

    /**
     * Upward distance in pixels from the bottom of the screen beyond which a drag counts as
     * cancel; initViews sets it to 120 dp.
     */
    private int cancelDistance;
    private int screenHeight;
    /**
     * Time of the last press in milliseconds; finishRecordOnRelease compares it against 600 ms to
     * detect a short press, and showClickHint refreshes it.
     */
    private long touchDownTime;
    /**
     * True while the finger is above the cancel line; setViewVisibility resets it to false, so it
     * must be read before the panel is hidden.
     */
    private boolean cancelPending = false;
    private static int marginSmall = MediaViewUtils.dpToPx(5);
    private static int marginLarge = MediaViewUtils.dpToPx(12);
    private static int marginMedium = MediaViewUtils.dpToPx(8);
    /**
     * Holds every recordId that startRecord creates, so onRecordFinished also accepts results for
     * paths from earlier starts, not only the current recordId.
     */
    private Map<String, Boolean> pendingRecords = new HashMap<>();

    private Context context;

    private View rootView;
    private FrameLayout recordRoot;
    private RelativeLayout recordController;

    //展示录音音量
    private RelativeLayout recordContent;
    private ImageView recordIcon;

    private VolumeDrawable volumeDrawable;
    private TextView recordHint;
    private LinearLayout clickHintView;
    private String recordPath;
    private int recordDuration;
    private RecordResultListener resultListener;
    /**
     * Set while Enter or D-pad center is held, so key repeats do not start a second recording and
     * any other key can cancel it.
     */
    private boolean keyPressed = false;
    private long recordStartTime;
    private boolean panelVisible = false;
    private String recordId;
    double volume;
    /**
     * Guards the ViewStub, which can be inflated only once; its inflate listener sets this flag.
     */
    private boolean clickHintShown = false;
    /**
     * The view that last received a touch; setTouchViewUi restyles it only when it is a TextView.
     */
    private View touchView;

    public NewRecordPanel(Context context) {
        this(context, null);
    }

    public NewRecordPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_record_panel, this);
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        if (rootView != null) {
            recordRoot = (FrameLayout) findViewById(R.id.recordRoot);
            recordController = findViewById(R.id.stubRecordController);
            // cancelDistance and screenHeight are read once here, so updateCancelState uses the
            // screen height from construction time.
            cancelDistance = MediaViewUtils.dpToPx(120);
            recordContent = findViewById(R.id.rlRecordContent);
            recordIcon = findViewById(R.id.ivRecordIcon);
            recordHint = findViewById(R.id.tvRecordHint);
            screenHeight = ScreenUtils.getScreenHeight();

            // onVolumeChanged later drives this drawable, which is why it is kept as a field.
            volumeDrawable = new VolumeDrawable(context, 0, 100);
            recordIcon.setImageDrawable(volumeDrawable);

        }
    }

    /**
     * Consumes every event by returning true. While a global audio session is talking it only
     * shows a toast. Without record permission it requests it from the Activity context, or else
     * from the current activity. Otherwise DOWN starts, UP or CANCEL finishes, and MOVE updates
     * the cancel state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchView = v;
        if (GlobalAudioController.getInstance().isTalking()) {
            ToastUtils.showToast(ShanliaoApplication.getSharedContext(), R.string.is_audio_now);
        } else if (ActivityHelper.getInstance().hasRecordPermission(context)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecordOnPress();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                finishRecordOnRelease();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                updateCancelState(event);
            }
        } else {
            Activity activity = context instanceof Activity ? (Activity) context : MediaViewUtils.getCurrentActivity();
            ActivityHelper.getInstance().requestRecordPermission(activity);
        }
        return true;
    }

    /**
     * Reuses MotionEvent action constants as UI states: DOWN shows the selected background and
     * release-to-send text, UP restores the hold-to-talk look, and MOVE picks release-to-cancel or
     * release-to-send from cancelPending; other values change nothing.
     */
    private void setTouchViewUi(int type) {
        if (touchView == null) return;
        if (touchView instanceof TextView) {
            TextView textView = (TextView) touchView;
            switch (type) {
                case MotionEvent.ACTION_DOWN:
                    textView.setBackgroundResource(R.drawable.chat_bottom_input_bg_select);
                    textView.setTextColor(UiUtils.getColor(R.color.white));
                    textView.setText(R.string.release_to_send);
                    break;
                case MotionEvent.ACTION_UP:
                    textView.setBackgroundResource(R.drawable.chat_bottom_input_bg);
                    textView.setTextColor(UiUtils.getColor(R.color.color_start_game_3e60ff));
                    textView.setText(R.string.hold_to_talk);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (cancelPending) {
                        textView.setTextColor(UiUtils.getColor(R.color.white));
                        textView.setText(R.string.release_to_cancel);
                    } else {
                        textView.setTextColor(UiUtils.getColor(R.color.white));
                        textView.setText(R.string.release_to_send);
                    }
                    break;
            }
        }
    }

    /* -------------------- KeyEvent handling -------------------- */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Enter or D-pad center starts recording once per hold, guarded by isEnabled and
        // keyPressed. Any other key pressed while one is held forces cancelPending to true before
        // finishing, so the recording is cancelled rather than sent.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (isEnabled() && !keyPressed) {
                    keyPressed = true;
                    startRecordOnPress();
                    return true;
                }
                break;
            default:
                if (keyPressed) {
                    keyPressed = false;
                    cancelPending = true;
                    finishRecordOnRelease();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing Enter or D-pad center first drops the pending 300 ms runnable, so a short
        // press never reaches startRecord, then finishes the held recording.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Avoid showing panel in case of short click
                ThreadUtils.removeCallbacks(showRecordRunnable);
                if (isEnabled() && keyPressed) {
                    keyPressed = false;
                    finishRecordOnRelease();
                    return true;
                }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Checks the talking state again because the key path reaches here without passing through
     * onTouch's check.
     */
    private void startRecordOnPress() {
        if (GlobalAudioController.getInstance().isTalking()) {
            ToastUtils.showToast(context, context.getString(R.string.is_talk_mode_tips));
        } else {
            beginRecord();
        }
    }

    /**
     * Shows the panel at once but defers startRecord by 300 ms through showRecordRunnable;
     * removing any earlier post first keeps only one pending start, and resetting cancelPending
     * shows the slide-up-to-cancel hint.
     */
    private void beginRecord() {
        setViewVisibility(true);
        touchDownTime = System.currentTimeMillis();
        if (clickHintView != null) {
            clickHintView.setVisibility(GONE);
        }
        setTouchViewUi(MotionEvent.ACTION_DOWN);
        AudioPlayerManager.getInstance().stopPlaying();
        ThreadUtils.removeCallbacks(showRecordRunnable);
        ThreadUtils.postDelayed(showRecordRunnable, 300);
        cancelPending = false;
        setRecordContentUI(cancelPending);
    }

    @Override
    public void onRecordUpdate(float v, String s, String s1) {

    }

    /**
     * A release within 600 ms of touchDownTime inflates the click hint stub, but only the first
     * time. Removing the runnable means a release before 300 ms starts nothing. cancelPending is
     * read before setViewVisibility clears it; in the reverse order every release would take the
     * finish branch.
     */
    private void finishRecordOnRelease() {
        if (System.currentTimeMillis() - touchDownTime < 600) {
            if (!clickHintShown) {
                ViewStub viewStub = rootView.findViewById(R.id.stub_record_hint);
                viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub stub, View inflated) {
                        clickHintView = inflated.findViewById(R.id.llRecordClickHint);
                        clickHintShown = true;
                    }
                });
                viewStub.inflate();
            }
        }
        ThreadUtils.removeCallbacks(showRecordRunnable);
        if (cancelPending) {
            cancelRecording();
            setViewVisibility(false);
        } else {
            setViewVisibility(false);
            stopRecording();
        }
        setTouchViewUi(MotionEvent.ACTION_UP);
    }

    /**
     * Used for error code 3: shows the inflated hint for 700 ms, and does nothing if the stub was
     * never inflated.
     */
    private void showClickHint() {
        if (clickHintView != null) {
            clickHintView.setVisibility(VISIBLE);
            touchDownTime = System.currentTimeMillis();
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickHintView.setVisibility(GONE);
                }
            }, 700);
        }
    }

    /**
     * Compares the raw Y with the screen height. With a 2000 px screen and a cancelDistance of 360
     * px (120 dp at density 3), y = 1500 gives 500 > 360, so cancelPending becomes true, while y =
     * 1800 gives 200 and leaves it false. It also re-shows the controller if it was hidden.
     */
    private void updateCancelState(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        if (recordController != null && recordController.getVisibility() != VISIBLE) {
            MediaViewUtils.setViewsVisible(true, recordController);
        }
        if (screenHeight - y > cancelDistance) {
            cancelPending = true;
            setRecordContentUI(cancelPending);
        } else {
            cancelPending = false;
            setRecordContentUI(cancelPending);
        }
        setTouchViewUi(MotionEvent.ACTION_MOVE);
    }

    /**
     * The argument is the cancel state and is also passed to VolumeDrawable.setRecording: true
     * shows the cancel background with release-to-cancel text, false shows a transparent
     * background with slide-up-to-cancel text.
     */
    private void setRecordContentUI(boolean isRecording) {
        volumeDrawable.setRecording(isRecording);
        if (isRecording) {
            recordHint.setBackgroundResource(R.drawable.record_cancel_text_bg);
            recordHint.setText(R.string.release_to_cancel);
        } else {
            recordHint.setBackgroundResource(R.color.transparent);
            recordHint.setText(R.string.slide_up_to_cancel);
        }
    }

    private void hidePanel() {
        setViewVisibility(false);
    }

    /**
     * Shared show/hide step that also clears cancelPending, stores panelVisible for
     * isPanelVisible, and makes the root clickable only while the panel is shown.
     */
    private void setViewVisibility(boolean isShow) {
        cancelPending = false;
        MediaViewUtils.setViewsVisible(isShow, recordController);
        panelVisible = isShow;
        recordRoot.setClickable(isShow);
    }

    /**
     * This runs 300 ms after a press. Like onTouch, it falls back to the current activity when the
     * panel's context is not an Activity. Recording starts only when requestRecordPermission
     * returns true.
     */
    private Runnable showRecordRunnable = new Runnable() {
        @Override
        public void run() {
            setViewVisibility(true);
            Activity activity = context instanceof Activity ? (Activity) context : MediaViewUtils.getCurrentActivity();
            if (ActivityHelper.getInstance().requestRecordPermission(activity)) {
                startRecord();
            }
        }
    };
    @Override
    public void onClick(View v) {
        v.getId();
    }
    /**
     * Hides the panel and sets AudioController's listener to null, so later record callbacks no
     * longer reach this panel.
     */
    public void resetRecord() {
        hidePanel();
        unregisterRecordCallback();
    }
    /**
     * Each start creates a new cache audio path as recordId and records it in pendingRecords
     * before binding this panel as listener; onRecordFinished matches results against these ids.
     */
    public void startRecord() {
        AudioController.getInstance().pausePlayback();
        recordStartTime = System.currentTimeMillis();
        recordId = CacheManager.getInstance().createAudioPath();
        pendingRecords.put(recordId, true);
        registerRecordCallback();
        if (resultListener != null) {
            resultListener.onRecordStart();
        }
    }
    private void registerRecordCallback() {
        AudioController.getInstance().bindAudioListener(this, context);
        AudioController.getInstance().playFile(recordId);
    }
    private void stopRecording() {
        AudioController.getInstance().startRecording();
    }

    /**
     * Public, so it can be called outside the touch flow; the listener's onRecordCancel fires
     * after the controller call.
     */
    public void cancelRecording() {
        AudioController.getInstance().stopRecording();
        if (resultListener != null) {
            resultListener.onRecordCancel();
        }
    }
    private void unregisterRecordCallback() {
        AudioController.getInstance().stopRecording();
        AudioController.getInstance().setAudioListener(null);
    }

    @Override
    public void onRecordPrepared(String s) {

    }
    /**
     * Drops any result whose path is neither the current recordId nor a known pending id, without
     * notifying the listener; in every case this panel is set back as the audio listener.
     */
    @Override
    public void onRecordFinished(String path, int i) {
        if (path != null && (path.equals(recordId) || pendingRecords.get(path) != null)) {
            recordPath = path;
            recordDuration = i;
            notifyRecordResult(path, i);
        }
        AudioController.getInstance().setAudioListener(this);
    }
    private void notifyRecordResult(String path, int i) {
        if (resultListener != null) {
            resultListener.onRecordResult(path, i);
        }
    }
    /**
     * Code 2 opens the audio permission dialog, 3 shows the click hint, and -1 shows a failure
     * toast; other codes only rebind the listener. The panel hides 500 ms later whatever the code.
     */
    @Override
    public void onRecordError(int errCode, String s) {
        if (errCode == 2) {
            MediaViewUtils.showAudioPermissionDialog(getContext());
        }
        if (errCode == 3) {
            showClickHint();
        }
        if (errCode == -1) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.record_failure));
        }
        AudioController.getInstance().setAudioListener(this);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                setViewVisibility(false);
            }
        }, 500);
    }
    @Override
    public void onRecordCancelled(String s) {

    }
    @Override
    public void onRecordSaved(String s, String s1, boolean b) {

    }
    /**
     * Stores the latest level in volume and forwards it to the VolumeDrawable shown in recordIcon.
     */
    @Override
    public void onVolumeChanged(double v) {
        LogUtil.debug("volume:" + v);
        volume = v;
        setRecordVolume(v);
    }

    private void setRecordVolume(double v) {
        volumeDrawable.setVolume(v);
    }

    /**
     * Public path that hides the panel and ends the recording without checking cancelPending.
     */
    public void dismissPanel() {
        setViewVisibility(false);
        stopRecording();
    }
    public boolean isPanelVisible() {
        return panelVisible;
    }
    public void release() {

    }
    public void setOnRecordResultListener(RecordResultListener recordPanelListener) {
        resultListener = recordPanelListener;
    }
    /**
     * startRecord calls onRecordStart, onRecordFinished calls onRecordResult with the path and
     * duration, and cancelRecording calls onRecordCancel.
     */
    public interface RecordResultListener {
        void onRecordStart();
        void onRecordResult(String path, int recordDuration);
        void onRecordCancel();
    }
}
