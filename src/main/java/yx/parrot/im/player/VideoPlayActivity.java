/*
 * Plays one video in full screen using a path, views and a chat message that gotoVideoPage stores
 * in static VideoPlayData before launch. onCreate builds the views, attaches the listeners and
 * prepares the player and audio in that order. onResume loads the path and starts playback 200 ms
 * later, unless shouldAutoPlay has been cleared. A one-second timer keeps the position text and
 * seek bar in step with playback. Touch scrolls go through a GestureDetector and change progress,
 * volume or brightness. The buttons close, mute, download, play or pause, and switch orientation.
 */
package yx.parrot.im.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.app.core.base.common.util.AvatarUrlHelper;
import com.core.base.common.lib.util.LogUtil;
import parrot.im.utils.StringUtils;
import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.util.ThreadUtils;

import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.chat.ChatMessage;
import yx.parrot.im.mainview.ShanLiaoActivity;
import yx.parrot.im.mainview.ShanliaoApplication;
import yx.parrot.im.player.media.IjkVideoView;
import yx.parrot.im.player.media.MediaHelper;
import yx.parrot.im.player.media.VideoMediaController;
import yx.parrot.im.player.media.VideoPlayData;
import yx.parrot.im.player.media.VideoPlayEvent;
import parrot.im.utils.MediaViewUtils;
import parrot.im.utils.ScreenUtils;
import parrot.im.utils.ToastUtils;

/**
 * Acts as the gesture listener for its own GestureDetector and as the click listener for every
 * button.
 */
public class VideoPlayActivity extends AppCompatActivity implements GestureDetector.OnGestureListener, View.OnClickListener {

    private IjkVideoView videoView;
    private ImageView closeButton;
    private ImageView soundButton;
    private ImageView playButton;
    private TableLayout hudView;
    private AudioManager audioManager;  // 音量控制器
    /**
     * Used as the scale for volume steps (10% of this per scroll event) and for the percentage
     * shown.
     */
    private int maxVolume; // 最大音量
    /**
     * Cached copy of the music stream volume; onScroll computes new levels from it, and
     * setVolumeLevel updates it.
     */
    private int currentVolume; // 当前音量
    private WindowManager windowManager;
    private Animation rotateAnimation;
    private LinearLayout lightVoiceLayout;
    private ImageView lightIcon;
    private TextView lightText;
    private TextView progressText;
    private WindowManager.LayoutParams windowParams;
    private SeekBar seekBar;
    private TextView durationText;
    private ImageView screenButton;
    private RelativeLayout bottomLayout;
    private ImageView bufferProgressBar;
    private GestureDetector gestureDetector; // 屏幕滑动
    private VideoMediaController mediaController; // 视频控制类
    private LinearLayout progressLayout;
    /**
     * Set in onDown and cleared at the end of each onScroll, so the gesture mode is chosen only on
     * the first scroll event of a touch.
     */
    private boolean isGestureStarted; // 是否开始了触屏手势
    /**
     * Holds "GESTURE_MODIFY_PROGRESS", "GESTURE_MODIFY_VOLUME" or "GESTURE_MODIFY_BRIGHT"; it is
     * never reset, so it keeps its last value when a new gesture picks no mode.
     */
    private String gestureMode; // 触屏手势模式
    private TextView currentProgressText;
    private TextView totalProgressText;
    private long lastTapTime; // 上次单击的时间
    private ImageView startLoadingIcon;
    private LinearLayout startLoadingLayout;
    private ImageView progressBarInside;
    private ImageView saveButton;

    private boolean isDownloading;  // 是否正在下载中
    private MediaHelper mediaHelper;
    private String videoPath;

    /**
     * Written in onPause and when the user pauses; onResume seeks back to it when it is above 0.
     */
    private int savedPosition; // 保存的播放进度

    /**
     * Makes onStop release the player even if background play is allowed.
     */
    private boolean isBackPressed; // 是否点击了退回按钮
    /**
     * Mute applies to the system music stream, so onDestroy unmutes if this is still true.
     */
    private boolean isMuted; // 是否已经静音
    /**
     * Cleared on completion and on a manual pause so onResume does not restart playback; set again
     * when play is pressed.
     */
    private boolean shouldAutoPlay = true; // 是否需要自动播放

    private AnimationDrawable loadingAnimation;
    private Timer progressTimer;

    /**
     * Returns without opening anything for an empty path; every argument is stored statically
     * because the activity reads it back in initPlayer and startDownload.
     */
    public static void gotoVideoPage(Context context, String videoPath, View imageView, View saveButton, ChatMessage chatMessage, boolean isLocal) {
        if (StringUtils.isEmpty(videoPath))
            return;

        VideoPlayData.setLocal(isLocal);
        VideoPlayData.setPath(videoPath);
        VideoPlayData.setSaveView(saveButton);
        VideoPlayData.setImageView(imageView);
        VideoPlayData.setChatMessage(chatMessage);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // A ShanLiaoActivity starts the screen through its own gotoActivity; any other context
        // uses startActivity directly.
        if (context instanceof ShanLiaoActivity) {
            ShanLiaoActivity activity = (ShanLiaoActivity) context;
            activity.gotoActivity(intent);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setStatusBarColor(VideoPlayActivity.this, R.color.black);
        setContentView(R.layout.activity_video);
        // Starts in portrait; the screen button toggles between portrait and landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Registered for onEvent and unregistered in onDestroy.
        EventBus2.getInstance().register(this);
        // The order matters: setListeners needs the views from initViews. The prepared and error
        // listeners use loadingAnimation, which is only set by initPlayer and is ready before the
        // player reports back.
        initViews();
        setListeners();
        initPlayer();
    }

    private void initViews() {
        rotateAnimation = AnimationUtils.loadAnimation(VideoPlayActivity.this, R.anim.mt_video_progress_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        windowManager = getWindowManager();
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        playButton = (ImageView) findViewById(R.id.iv_play);
        soundButton = (ImageView) findViewById(R.id.iv_sound);
        hudView = (TableLayout) findViewById(R.id.hud_view);
        lightVoiceLayout = (LinearLayout) findViewById(R.id.ll_light_voice);
        lightIcon = (ImageView) findViewById(R.id.iv_light_voice);
        lightText = (TextView) findViewById(R.id.tv_light_voice);
        progressText = (TextView) findViewById(R.id.tv_progress);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        durationText = (TextView) findViewById(R.id.tv_during);
        screenButton = (ImageView) findViewById(R.id.iv_globol);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        bufferProgressBar = (ImageView) findViewById(R.id.progressBar);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        currentProgressText = (TextView) findViewById(R.id.tv_current_progress);
        totalProgressText = (TextView) findViewById(R.id.tv_total_progress);
        startLoadingIcon = (ImageView) findViewById(R.id.iv_start_loading);
        startLoadingLayout = (LinearLayout) findViewById(R.id.ll_start_loading);
        progressBarInside = (ImageView) findViewById(R.id.iv_progress_bar_inside);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        videoView.setHudView(hudView);
        // Its showView and hideView show and hide the volume, brightness and progress overlays.
        mediaController = new VideoMediaController(this);
        videoView.setMediaController(mediaController);
    }

    private void initPlayer() {
        // The same attributes object is edited and written back by setBrightness.
        windowParams = getWindow().getAttributes();
        IjkMediaPlayer.loadLibrariesOnce(null);
        // Paired with native_profileEnd in onStop.
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        mediaHelper = new MediaHelper(VideoPlayActivity.this);
        hideSaveButtonIfLocal();
        String oriPath = VideoPlayData.getPath();
        // A local path is used as is; a remote one is expanded with AvatarUrlHelper.getFullUrl.
        if (VideoPlayData.isLocal()) {
            videoPath = oriPath;
        } else {
            videoPath = AvatarUrlHelper.getFullUrl(oriPath);
        }
        audioManager = (AudioManager) ShanliaoApplication.getSharedContext().getSystemService(Context.AUDIO_SERVICE);
        // Starts unmuted so a mute left on the stream does not carry over, matching isMuted being
        // false below.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        isMuted = false;
        // The loading animation runs until the player is prepared or reports an error.
        startLoadingLayout.setVisibility(View.VISIBLE);
        startLoadingIcon.setImageResource(R.drawable.loading_animation);
        loadingAnimation = (AnimationDrawable) startLoadingIcon.getDrawable();
        loadingAnimation.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer from posting UI updates after the activity is gone.
        if (progressTimer != null)
            progressTimer.cancel();
        if (isMuted && audioManager != null)
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        EventBus2.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(VideoPlayEvent event) {
        if (event.isFinish())
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns to where playback was when the activity paused.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
        }
        progressText.setText(videoView.formatTime(videoView.getCurrentPosition()));
        // Percent played, e.g. 30000 ms of 120000 ms gives 25; when both values are 0 the NaN
        // result casts to 0.
        int progress = (int) ((double) videoView.getCurrentPosition() / (double) videoView.getDuration() * 100);
        seekBar.setProgress(progress);
        if (shouldAutoPlay) {
            // After 200 ms sets the path (when not empty) and starts playback.
            ThreadUtils.postDelayed(() -> {
                if (!StringUtils.isEmpty(videoPath)) {
                    videoView.setVideoPath(videoPath);
                }
                videoView.start();
            }, 200);
        }
    }

    private void hideSaveButtonIfLocal() {
        if (VideoPlayData.isLocal())
            saveButton.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // screenWidth and screenHeight are assigned only here; until this runs both are 0, and the
        // landscape check in onScroll fails.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    private void setListeners() {
        gestureDetector = new GestureDetector(VideoPlayActivity.this, this);
        saveButton.setOnClickListener(VideoPlayActivity.this);
        soundButton.setOnClickListener(VideoPlayActivity.this);
        playButton.setOnClickListener(VideoPlayActivity.this);
        closeButton.setOnClickListener(VideoPlayActivity.this);
        screenButton.setOnClickListener(VideoPlayActivity.this);
        // When playback is ready, hides the loading view, shows the duration and seeks to the seek
        // bar's current percent.
        videoView.setOnPreparedListener(iMediaPlayer -> {
            LogUtil.debug("onCompletion OnPrepared");
            loadingAnimation.stop();
            startLoadingLayout.setVisibility(View.GONE);
            durationText.setText(videoView.formatTime((videoView.getDuration())));
            updateProgress(false);
            totalProgressText.setText("/" + videoView.formatTime(videoView.getDuration()));
        });
        // At the end, rewinds the bar to 0, seeks there, pauses and clears shouldAutoPlay so
        // onResume will not restart.
        videoView.setOnCompletionListener(mediaPlayer -> {
            playButton.setImageResource(R.drawable.ml_video_play);
            seekBar.setProgress(0);
            updateProgress(false);
            videoView.pause();
            shouldAutoPlay = false;
        });
        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
                switch (i) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        LogUtil.debug("MEDIA_INFO_VIDEO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        LogUtil.debug("MEDIA_INFO_BUFFERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        bufferProgressBar.clearAnimation();
                        bufferProgressBar.setVisibility(View.GONE);
                        progressBarInside.setVisibility(View.GONE);
                        LogUtil.debug("MEDIA_INFO_BUFFERING_END:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                        LogUtil.debug("MEDIA_INFO_VIDEO_ROTATION_CHANGED:" + i1);
                        break;
                    case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                        LogUtil.debug("MEDIA_INFO_AUDIO_RENDERING_START:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                        LogUtil.debug("MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                        LogUtil.debug("MEDIA_INFO_BAD_INTERLEAVING:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                        LogUtil.debug("MEDIA_INFO_NOT_SEEKABLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                        LogUtil.debug("MEDIA_INFO_METADATA_UPDATE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                        LogUtil.debug("MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                        LogUtil.debug("MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                        break;
                    case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                        LogUtil.debug("MEDIA_INFO_NETWORK_BANDWIDTH:" + i1);
                        break;
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // Shows an error toast and removes the loading view so it does not spin forever.
                ToastUtils.show(VideoPlayActivity.this, R.string.play_error);
                loadingAnimation.stop();
                startLoadingLayout.setVisibility(View.GONE);
                return false;
            }
        });
        videoView.setOnTouchListener((v, event) -> {
            // Keeps parent views from taking over the touch stream while the video handles it.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            LogUtil.debug("点击 Video ");
            boolean result = true;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    // Releasing the finger hides any volume, brightness or progress overlay.
                    if (lightVoiceLayout.getVisibility() == View.VISIBLE)
                        mediaController.hideView(lightVoiceLayout);
                    if (progressLayout.getVisibility() == View.VISIBLE)
                        mediaController.hideView(progressLayout);
                    // 距上次单击超过200毫秒时不交给手势检测
                    if (now - lastTapTime > 200)
                        break;
                // ACTION_UP falls through to here when the break above is not taken.
                default:
                    result = gestureDetector.onTouchEvent(event);
                    break;
            }

            return result;
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Seeking happens only on release: this seeks to the chosen percent and hides the
            // overlay, and onProgressChanged does nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                updateProgress(true);
                mediaController.hideView(progressLayout);
                seekBar.setThumb(getDrawable(R.drawable.ml_video_play_green));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Swaps the thumb drawable while dragging; onStopTrackingTouch restores the other
                // one.
                seekBar.setThumb(getDrawable(R.drawable.ml_video_play_kuaijin));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

        });
        progressTimer = new Timer();
        // Runs every 1000 ms with no initial delay and posts its work to the UI thread, because
        // the timer thread cannot touch views.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(() -> {
                    if (videoView.getCurrentPosition() > 0) {
                        progressText.setText(videoView.formatTime(videoView.getCurrentPosition()));
                    }
                    // Rounds up, e.g. 1000 ms of 120000 ms is 0.83% and shows as 1; a result of 0
                    // leaves the bar unchanged.
                    int progress = (int) Math.ceil(((double) videoView.getCurrentPosition() / (double) videoView.getDuration()) * 100);
                    if (progress > 0)
                        seekBar.setProgress(progress);
                    int index = videoView.getBufferPercentage();
                    // The buffered percentage appears as the bar's secondary progress.
                    seekBar.setSecondaryProgress(index);
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onBackPressed() {
        isBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is read before pausing so onResume can seek back to it.
        savedPosition = videoView.getCurrentPosition();
        videoView.pause();
        mediaController.hideView(progressLayout);
        mediaController.hideView(lightVoiceLayout);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Fully stops and releases the player after a back press or when background play is not
        // possible; otherwise playback moves to the background.
        if (isBackPressed || !videoView.canPlayInBackground()) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.stopBackgroundPlay();
        } else {
            videoView.enterBackground();
        }
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public void finish() {
        EventBus2.getInstance().post(new VideoPlayActivity());
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // The view id selects the action; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                v.requestFocusFromTouch();
                finish();
                break;
            case R.id.iv_sound:
                v.requestFocusFromTouch();
                // Toggles mute on the music stream and swaps the icon; state changes only when
                // audioManager exists.
                if (isMuted) {
                    if (audioManager != null) {
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                        soundButton.setImageResource(R.drawable.ml_video_voice_open);
                        isMuted = false;
                    }
                } else {
                    if (audioManager != null) {
                        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        soundButton.setImageResource(R.drawable.ml_video_voice_mute);
                        isMuted = true;
                    }
                }
                break;
            case R.id.iv_save:
                if (isDownloading)
                    ToastUtils.show(this, R.string.already_downloading);
                else
                    startDownload();
                break;
            case R.id.iv_play:
                v.requestFocusFromTouch();
                // Pausing records the position and clears autoplay; playing sets autoplay again so
                // a later onResume restarts playback.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    shouldAutoPlay = false;
                    savedPosition = videoView.getCurrentPosition();
                    playButton.setImageResource(R.drawable.ml_video_play);
                } else {
                    shouldAutoPlay = true;
                    videoView.start();
                    playButton.setImageResource(R.drawable.ml_video_stop);
                }
                break;
            case R.id.iv_globol:
                // 横竖屏切换
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screenButton.setImageResource(R.drawable.ml_video_screen_full);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    screenButton.setImageResource(R.drawable.ml_video_screen_sc);
                }
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        ToastUtils.show(this, R.string.start_download);
        // Passes the views and chat message that gotoVideoPage stored.
        MediaViewUtils.downloadVideo(VideoPlayActivity.this, videoPath, VideoPlayData.getSaveView(), VideoPlayData.getImageView(), VideoPlayData.getChatMessage());
    }

    /**
     * Sets the stream volume with no flags, so no system volume UI appears. The overlay shows the
     * level as a percent of maxVolume, e.g. 6 of 15 shows "40%".
     */
    private void setVolumeLevel(int volumeLevel) {
        // 调节音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0);
        volumeLevel = volumeLevel < 0 ? 0 : volumeLevel;
        currentVolume = volumeLevel;
        double volume = (double) volumeLevel / maxVolume;
        lightIcon.setImageResource(R.drawable.ml_video_voice);
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);
        lightText.setText(nf.format(volume));
        mediaController.showView(lightVoiceLayout);
    }

    // 亮度控制
    public void setBrightness(float brightness) {
        if (windowParams.screenBrightness < 0)
            windowParams.screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
        windowParams.screenBrightness = windowParams.screenBrightness + (brightness / 255);
        if (windowParams.screenBrightness > 1)
            windowParams.screenBrightness = 1;
        else if (windowParams.screenBrightness < 0)
            windowParams.screenBrightness = 0;
        getWindow().setAttributes(windowParams);
        NumberFormat nf = NumberFormat.getPercentInstance();
        double light = (double) windowParams.screenBrightness / 1.0;
        nf.setMinimumFractionDigits(0);
        lightText.setText(nf.format(light));
        lightIcon.setImageResource(R.drawable.ml_video_light);
        mediaController.showView(lightVoiceLayout);
    }

    /**
     * Seeks to the seek bar's percent of the duration, e.g. 25% of 120000 ms seeks to 30000; it
     * always seeks, and userSeekTo only controls whether the progress overlay appears.
     */
    private void updateProgress(boolean userSeekTo) {
        int progress = seekBar.getProgress();
        double index = videoView.getDuration() * (double) progress / 100;
        videoView.seekTo((int) index);
        // formatTime returns "--:--" when it has no usable time; "00:00" is shown instead.
        if ("--:--".equals(videoView.formatTime(videoView.getCurrentPosition()))) {
            progressText.setText("00:00");
            currentProgressText.setText("00:00");
        } else {
            progressText.setText(videoView.formatTime(videoView.getCurrentPosition()));
            currentProgressText.setText(videoView.formatTime(((int) index)));
        }
        if (userSeekTo)
            mediaController.showView(progressLayout);
    }

    /**
     * Hides the bottom bar and the top buttons; showControls schedules it 5 seconds after each
     * call.
     */
    private final Runnable hideControlsTask = () -> {
        bottomLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    };

    private void showControls() {
        // Removes only the previous hide from the shared handler.
        ThreadUtils.removeCallbacks(hideControlsTask);
        bottomLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        // Keeps the save button hidden for local videos while the other controls reappear.
        hideSaveButtonIfLocal();
        ThreadUtils.postDelayed(hideControlsTask, 5000);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Marks a new touch so the next onScroll chooses a gesture mode; returning true keeps the
        // detector delivering events.
        isGestureStarted = true;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        showControls();
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    private int screenWidth;
    private int screenHeight;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float mOldX = e1.getX();
        float newX = e2.getX();

        if (isGestureStarted) {
            if (Math.abs(distanceX) >= Math.abs(distanceY)) { // 设定门限
                gestureMode = "GESTURE_MODIFY_PROGRESS";
            } else {
                if (screenWidth > screenHeight) { // 横屏时滑动右侧调节音量，左侧调节亮度
                    if ((mOldX >= screenWidth / 2) && (newX >= screenWidth / 2)) {
                        gestureMode = "GESTURE_MODIFY_VOLUME";
                    } else if ((mOldX < screenWidth / 2) && (newX < screenWidth / 2)) {
                        gestureMode = "GESTURE_MODIFY_BRIGHT";
                    }
                }
            }
        }

        if ("GESTURE_MODIFY_PROGRESS".equals(gestureMode)) {
            // Progress needs mostly horizontal movement (more than three times the vertical); each
            // event moves the bar one percent, backward when the finger moves left (distanceX
            // positive).
            if (Math.abs(distanceX) > Math.abs(distanceY) * 3) {
                if (distanceX > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                    updateProgress(true);
                } else if (distanceX <= -1) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                    updateProgress(true);
                }
            }
        } else if ("GESTURE_MODIFY_VOLUME".equals(gestureMode)) {
            // Vertical movement must exceed four times the horizontal. Each event changes the
            // volume by 10% of max, limited to 0..max. E.g. max 15 and current 7, moving up, gives
            // 8.5, stored as 8.
            if (Math.abs(distanceY) > Math.abs(distanceX) * 4) {
                float delta = 0;
                if (distanceY > 0) {
                    delta = 0.1f * maxVolume;
                } else if (distanceY < 0) {
                    delta = -0.1f * maxVolume;
                }
                int index = (int) Math.min(Math.max(currentVolume + delta, 0f), maxVolume);
                if (delta != 0)
                    setVolumeLevel(index);
            }
        } else if ("GESTURE_MODIFY_BRIGHT".equals(gestureMode)) {
            // The step passed on is distanceY / 2; setBrightness divides it by 255, so a 10-pixel
            // upward move raises brightness by about 0.02.
            if (Math.abs(distanceY) > Math.abs(distanceX) * 4) {
                float index = 0;
                distanceY = distanceY / 20;
                if (distanceY != 0) {
                    index = distanceY * 10;
                    setBrightness(index);
                }
            }
        }
        // Cleared so later events of the same touch keep the chosen mode.
        isGestureStarted = false;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system handles the key first; volume up also undoes the in-app mute and resets the
        // icon.
        boolean result = super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                soundButton.setImageResource(R.drawable.ml_video_voice_open);
                isMuted = false;
                break;
            default:
                break;
        }
        return result;
    }

}
